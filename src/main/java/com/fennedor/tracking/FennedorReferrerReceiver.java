/*
 * Receives the install referrer broadcast, stores its referrer extra in preferences under
 * fennedorReceiverReferrer for the tracker to read later, then hands the same intent to the app's
 * other matching receivers. The hand-off happens in a finally block, so it runs even if storing
 * the value throws. Each other receiver is created by reflection and its onReceive is called
 * directly with this receiver's context and intent.
 */
package com.fennedor.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fennedor.tracking.utils.FennedorLogger;
import com.fennedor.tracking.utils.FennedorPreference;

import java.util.List;

/**
 * Stores the install referrer and forwards the broadcast to the app's other receivers.
 */
public class FennedorReferrerReceiver extends BroadcastReceiver {

    public static final String tag = "ReferrerReceiver";
    public static final String UTM_UID = "utm_uid";
    public static final String UTM_NETWORK = "utm_network";
    public static final String UTM_REFER = "utm_refer";
    public static final String S1 = "s1";
    public static final String S2 = "s2";
    public static final String S3 = "s3";
    public static final String UTM_TERM = "utm_term";
    public static final String UTM_CONTENT = "utm_content";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String CC = "cc";
    /**
     * Query parameter names that the tracker copies, in this order, out of a parsed referrer
     * string into preferences and properties.
     */
    public static final String[] sources = {UTM_CAMPAIGN, UTM_SOURCE, UTM_MEDIUM, UTM_TERM, UTM_CONTENT, UTM_UID, UTM_NETWORK, UTM_REFER, S1, S2, S3, CC};
    public String rawReferrer;
    public FennedorPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        FennedorLogger.logDebug("On Receive");
        String referrerString = null;
        preference = FennedorPreference.getInstance(context);
        // Only the referrer extra is read; a null or empty value leaves any earlier stored
        // referrer in place.
        referrerString = intent.getExtras().getString("referrer");
        FennedorLogger.logDebug("On Receive referrerString : " + referrerString);
        try {
            if (referrerString != null && !referrerString.isEmpty()) {
                preference.writeString("fennedorReceiverReferrer", referrerString);
            }
        } catch (Exception x) {
            FennedorLogger.logDebug("Referrer Error" + x.getMessage());
        } finally {
            FennedorLogger.logDebug("  component name of referrer :" + intent.getComponent().toString());
            FennedorLogger.logDebug("  package name of referrer  :" + intent.getPackage());
            // Clearing the explicit component and package makes the intent implicit, so the query
            // below matches every receiver declaring this action rather than only this class.
            intent.setComponent(null);
            intent.setPackage(null);
            List<ResolveInfo> resolveInfoList = context.getApplicationContext().getPackageManager().queryBroadcastReceivers(intent, 0);
            FennedorLogger.logDebug("  resolveInfoList :" + resolveInfoList.size());
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                // Only receivers in this app's own package are called, and this class is skipped
                // by its canonical name so it does not invoke itself again.
                if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(context.getPackageName()) && !resolveInfo.activityInfo.name.equalsIgnoreCase(FennedorReferrerReceiver.class.getCanonicalName())) {
                    FennedorLogger.logDebug("  Component nameof  :" + resolveInfo.activityInfo.name + "; packagename=" + resolveInfo.activityInfo.packageName);
                    try {
                        // newInstance needs a public no-argument constructor; a class that cannot
                        // be found or created is logged and the loop moves on to the next
                        // receiver.
                        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(resolveInfo.activityInfo.name).newInstance();
                        receiver.onReceive(context, intent);
                        FennedorLogger.logDebug("  broadcast success :");
                    } catch (ClassNotFoundException e) {
                        FennedorLogger.logDebug("  broadcast exception :" + e.getLocalizedMessage());
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        FennedorLogger.logDebug("  broadcast exception :" + e.getLocalizedMessage());
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        FennedorLogger.logDebug("  broadcast exception :" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
