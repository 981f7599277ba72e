/*
 * Serves as the app-facing singleton: it stores configuration in both FennedorProperties and
 * preferences, resolves the install referrer and queues network work. Calls are expected in the
 * order init, setCustomerId, startTracking. startTracking connects to the Install Referrer
 * service, and once the connection reports a result, getReferrerValues chooses the broadcast or
 * API referrer, retrying every three seconds until one is stored. updateCampaingAndMakeNetwork
 * then copies its campaign parameters and schedules FennedorInstallData. Event methods wrap a
 * FennedorEvent in FennedorEventData and schedule it on the same single-thread executor, so queued
 * work runs one task at a time off the caller's thread.
 */
package com.fennedor.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import com.fennedor.tracking.listener.FennedorConversionListener;
import com.fennedor.tracking.network.FennedorEventData;
import com.fennedor.tracking.network.FennedorInstallData;
import com.fennedor.tracking.utils.FennedorLogger;
import com.fennedor.tracking.utils.FennedorPreference;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FennedorTracker {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static FennedorTracker fennedorTracker;
    /**
     * Set by init; setProperty and the referrer methods use it, so calling them before init passes
     * a null context to FennedorPreference.
     */
    public Context context;
    public String senderId;
    public String userId;
    public String appKey;
    public String fcmToken;
    public String androidId;
    public String imei;
    public FennedorConversionListener fennedorConversionListener;
    public InstallReferrerClient mReferrerClient;
    /**
     * Holds the pending three-second referrer retry; it is replaced each time a retry is scheduled
     * and its callbacks are cleared at the start of getReferrerValues.
     */
    public Handler handler;
    /**
     * Counts service disconnections; reconnecting stops once it reaches four, so at most three
     * reconnects are attempted.
     */
    public int installReferrerConnectCount = 0;
    public InstallReferrerStateListener stateListener;
    /**
     * A single worker thread means scheduled event and install tasks never run at the same time.
     */
    public ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    public FennedorTracker() {
        // Calling the static accessor ensures the shared properties instance exists before the
        // tracker is used.
        FennedorProperties.getInstance();
    }

    private boolean checkFineLocationPermission(Context context) {
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        // True only when this app or the process calling in has been granted the permission.
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Splits an ampersand-separated query at the first '=' of each pair and URL-decodes both sides
     * as UTF-8. For "utm_source=ads&utm_medium=cpc&x" the result is {utm_source=ads,
     * utm_medium=cpc}: x has no '=' and is skipped, as is a pair starting with '=' or one that
     * fails to decode. A repeated key keeps its last value.
     */
    private Map<String, String> getHashMapFromQuery(String referrerString) {
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        String[] pairs = referrerString.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            FennedorLogger.logDebug(" getHashMapFromQuery : pair : " + pair);
            try {
                if (pair.length() > 0 && idx > 0)
                    queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            } catch (Exception e) {
                // Does nothing for wrong key-value pair
            }
        }
        return queryPairs;
    }

    /**
     * Later calls return the same object, so fields set through init and the setters persist
     * across callers.
     */
    public static FennedorTracker getInstance() {
        FennedorLogger.logDebug(" FennedorTracker");
        if (fennedorTracker == null) {
            fennedorTracker = new FennedorTracker();
        }
        return fennedorTracker;
    }

    /**
     * Chooses the referrer to process from two stored sources: the broadcast value saved by
     * FennedorReferrerReceiver and the Install Referrer API value saved by updateInstallReferrer.
     */
    private void getReferrerValues() {
        FennedorLogger.logInfo(" getReferrerValues   ");
        String referrerString = FennedorPreference.getInstance(context).getString("fennedorReceiverReferrer", null);
        String installerReferrer = FennedorPreference.getInstance(context).getString("fennedorInstallerReferrer", null);
        FennedorLogger.logInfo(" getReferrerValues  referrerString : " + referrerString);
        FennedorLogger.logInfo(" getReferrerValues  installerReferrer : " + installerReferrer);


        if (handler != null) {
            // Drops any pending retry so that at most one delayed call is queued at a time.
            handler.removeCallbacksAndMessages(null);
        }

        // Prefer the broadcast referrer, then the Install Referrer API value; retry later if neither is known
        if (!TextUtils.isEmpty(referrerString) && !TextUtils.isEmpty(installerReferrer)) {
            FennedorLogger.logInfo(" getReferrerValues  option 1");
            // When both values exist, a broadcast referrer containing fennedor is used at once.
            // Otherwise the next branch still picks the non-empty broadcast value, so the API
            // value is used only when no broadcast value was stored.
            int campaignNameIndex = referrerString.indexOf("fennedor");
            if (campaignNameIndex != -1) {
                updateCampaingAndMakeNetwork(referrerString);
                return;
            }
        }
        if (!TextUtils.isEmpty(referrerString)) {
            FennedorLogger.logInfo(" getReferrerValues  option 2");
            updateCampaingAndMakeNetwork(referrerString);
        } else if (!TextUtils.isEmpty(installerReferrer)) {
            FennedorLogger.logInfo(" getReferrerValues  option 3");
            updateCampaingAndMakeNetwork(installerReferrer);
        } else {
            // Neither source has a value yet, so this checks again in 3000 ms and repeats until
            // one is stored. Handler() binds to the calling thread's looper, so that thread must
            // have one.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    FennedorLogger.logInfo(" Check get Refferrer Details  ");
                    getReferrerValues();
                }
            }, 3000);
        }
    }

    private void runInBackground(FennedorEventData fennedorEventData) {
        // The 5 ms delay only moves the task onto the worker thread; tasks queued with the same
        // delay run in the order they were submitted.
        executorService.schedule(fennedorEventData, 5, TimeUnit.MILLISECONDS);
    }

    private void runInBackground(FennedorInstallData fennedorInstallData) {
        executorService.schedule(fennedorInstallData, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Writes the value both to the in-memory properties and to preferences under the same key, so
     * it can be read now and after a restart.
     */
    private void setProperty(String key, String value) {
        FennedorProperties.getInstance().set(key, value);
        FennedorPreference.getInstance(context).writeString(key, value);
    }

    private void setProperty(String key, boolean value) {
        FennedorProperties.getInstance().set(key, value);
        FennedorPreference.getInstance(context).writeBoolean(key, value);
    }

    /**
     * Reads the install referrer details from the connected client and stores them in preferences.
     */
    private void updateInstallReferrer() {
        try {
            // Valid only after the client has reported OK. Any exception is logged and swallowed,
            // and the listener still calls getReferrerValues afterwards.
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            String installreferrer = response.getInstallReferrer();
            long clickTimestampSeconds = response.getReferrerClickTimestampSeconds();
            long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
            FennedorLogger.logDebug("updateInstallReferrer  installreferrer : " + installreferrer);
            FennedorLogger.logDebug("updateInstallReferrer  clickTimestampSeconds : " + clickTimestampSeconds);
            FennedorLogger.logDebug("updateInstallReferrer  installBeginTimestampSeconds : " + installBeginTimestampSeconds);

            // Stored under the key that getReferrerValues reads as its second source; the
            // timestamps are in seconds, as the API names say.
            FennedorPreference.getInstance(context).writeString("fennedorInstallerReferrer", installreferrer);
            FennedorPreference.getInstance(context).writeLong("clickTimestampSeconds", clickTimestampSeconds);
            FennedorPreference.getInstance(context).writeLong("installBeginTimestampSeconds", installBeginTimestampSeconds);
            // Closes the connection once the details are stored; the later getReferrerValues call
            // reads preferences, not the client.
            mReferrerClient.endConnection();
        } catch (Exception exception) {
            FennedorLogger.logInfo("updateInstallReferrer exp: " + exception.getLocalizedMessage());
        }
    }

    private void useInstallReferrerClient() {
        if (context != null) {
            // A null context means init was not called, so this throws instead of building a
            // client.
            mReferrerClient = InstallReferrerClient.newBuilder(context).build();
        } else {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        stateListener = new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // OK reads and stores the API referrer first, and the two failure codes only log.
                // All three then reach getReferrerValues, so a broadcast referrer can still be
                // used. Any other code returns without resolving the referrer.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        FennedorLogger.logInfo("InstallReferrer connections established");
                        updateInstallReferrer();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        FennedorLogger.logInfo("InstallReferrer FEATURE_NOT_SUPPORTED");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection could not be established
                        FennedorLogger.logInfo("InstallReferrer SERVICE_UNAVAILABLE");
                        break;
                    default:
                        return;
                }
                getReferrerValues();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // The counter is never reset, so the fourth disconnection over the tracker's
                // lifetime ends reconnecting.
                installReferrerConnectCount++;
                FennedorLogger.logError("onInstallReferrerServiceDisconnected  count:" + installReferrerConnectCount);

                // Reconnect a limited number of times
                if (installReferrerConnectCount < 4) {
                    mReferrerClient.startConnection(stateListener);
                }
            }
        };
        mReferrerClient.startConnection(stateListener);
    }

    /**
     * Copies known campaign parameters from the referrer into preferences and properties, then
     * schedules the install upload. For "utm_source=ads&utm_campaign=spring" it stores
     * utm_campaign=spring and utm_source=ads and leaves the other source keys as they were.
     */
    private void updateCampaingAndMakeNetwork(final String referrerString) {
        if (TextUtils.isEmpty(referrerString)) {
            FennedorLogger.logError(" updateCampaingAndMakeNetwork referrerString is empty");
            // An empty referrer schedules another resolution pass in 2000 ms instead of sending
            // install data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getReferrerValues();
                }
            }, 2000);
        } else {
            try {
                Map<String, String> hashMap = getHashMapFromQuery(referrerString);
                if (hashMap != null) {
                    // Only keys listed in sources are kept; any other parameter in the referrer is
                    // ignored.
                    for (String sourceType : FennedorReferrerReceiver.sources) {
                        String source = hashMap.get(sourceType);
                        if (source != null) {
                            FennedorLogger.logDebug(" sourceType :" + sourceType + " ,source:" + source);
                            FennedorPreference.getInstance(context).writeString(sourceType, source);
                            FennedorProperties.getInstance().set(sourceType, source);
                        }
                    }
                }
            } catch (Exception e) {
                FennedorLogger.logError(" getReferrerValues Exc : :" + e.getLocalizedMessage());
            }
            // This runs even if parsing threw, so install data is queued once for each non-empty
            // referrer passed in.
            FennedorInstallData fennedorInstallData = new FennedorInstallData(context);
            runInBackground(fennedorInstallData);
        }
    }

    public void canReadAdvertiserId(boolean enabled) {
        // Only stores the flag; nothing in this class reads it back.
        setProperty("fennedorAdvertiserId", enabled);
    }

    public void enableUninstallTracking(String senderId) {
        // A null or empty sender id is rejected and leaves the previous value in place.
        if (TextUtils.isEmpty(senderId)) {
            FennedorLogger.logError("senderId cannot be null");
            return;
        }

        this.senderId = senderId;
        setProperty("fennedorSenderId", senderId);
    }

    public String getReferrer() {
        // Checks the in-memory value first, then preferences, which still hold a value saved by
        // updateCampaingAndMakeNetwork in an earlier run; returns null if neither has one.
        String referrer = FennedorProperties.getInstance().getString(FennedorReferrerReceiver.UTM_REFER);
        FennedorLogger.logDebug(" getReferrer  from properties : " + referrer);
        if (referrer == null || referrer.isEmpty()) {
            referrer = FennedorPreference.getInstance(context).getString(FennedorReferrerReceiver.UTM_REFER, null);
            FennedorLogger.logDebug(" getReferrer from pref : " + referrer);
        }
        return referrer;
    }

    public String getSourceOfInstall() {
        // Same lookup order as getReferrer, applied to utm_source.
        String sourceInstall = FennedorProperties.getInstance().getString(FennedorReferrerReceiver.UTM_SOURCE);
        FennedorLogger.logDebug(" getSourceOfInstall  from properties : " + sourceInstall);
        if (sourceInstall == null || sourceInstall.isEmpty()) {
            sourceInstall = FennedorPreference.getInstance(context).getString(FennedorReferrerReceiver.UTM_SOURCE, null);
        }

        FennedorLogger.logDebug(" getSourceOfInstall from pref : " + sourceInstall);
        return sourceInstall;
    }

    /**
     * Must come first: it stores the context used by setProperty and referrer handling, then saves
     * the app key that startTracking requires. The listener is only stored here.
     */
    public void init(Context context, String appKey, FennedorConversionListener fennedorConversionListener) {
        FennedorLogger.logDebug("FennedorTracker  init");
        this.context = context;
        this.fennedorConversionListener = fennedorConversionListener;
        this.appKey = appKey;
        setProperty("fennedorAppKey", appKey);
    }

    public void setAndroidIdCollection(boolean enabled) {
        setProperty("fennedorEnableAndroidID", enabled);
    }

    public void setAndroidIdData(String androidID) {
        // An empty id is logged and ignored, keeping any earlier value.
        if (TextUtils.isEmpty(androidID)) {
            FennedorLogger.logError("AndroidId value cannot be null");
            return;
        }
        this.androidId = androidID;
        setProperty("fennedorAndroidId", androidID);
    }

    public void setCurrencyCode(String currencyCode) {
        setProperty("fennedorCurrencyCode", currencyCode);
    }

    /**
     * Accepts any value, including an empty one; startTracking checks it later and refuses to
     * start when it is empty.
     */
    public void setCustomerId(String customerId) {
        FennedorLogger.logDebug("FennedorTracker  setCustomerId : " + customerId);
        userId = customerId;
        setProperty("fennedorUserId", customerId);
    }

    public void setImeiCollection(boolean enabled) {
        setProperty("fennedorEnableImei", enabled);
    }

    public void setImeiData(String imeinumber) {
        // An empty number is logged and ignored, keeping any earlier value.
        if (TextUtils.isEmpty(imeinumber)) {
            FennedorLogger.logError("IMEI value cannot be null");
            return;
        }
        this.imei = imeinumber;
        setProperty("fennedorImei", imeinumber);
    }

    // Connects to the Install Referrer service once customer id and app key are set
    public void startTracking() {
        FennedorLogger.logDebug(" FennedorTracker startTracking ");
        // The customer id is checked first, so when both values are missing only its error is
        // logged.
        if (TextUtils.isEmpty(userId)) {
            FennedorLogger.logError("Customer Id should be set before startTracking is called");
            return;
        }
        if (!TextUtils.isEmpty(appKey)) {
            // Each successful call builds a new client and opens a new connection.
            useInstallReferrerClient();
        } else {
            FennedorLogger.logError("App key should be set before startTracking is called");
        }
    }

    public void trackActivity1(Context context, HashMap<String, String> data) {
        trackEvents(context, FennedorEvents.ACTIVITY_1.getValue(), data);
    }

    public void trackActivity2(Context context, HashMap<String, String> data) {
        trackEvents(context, FennedorEvents.ACTIVITY_2.getValue(), data);
    }

    public void trackActivity3(Context context, HashMap<String, String> data) {
        trackEvents(context, FennedorEvents.ACTIVITY_3.getValue(), data);
    }

    // Create for any event call from  client
    public void trackEvents(Context context, String token, HashMap<String, String> data) {
        FennedorLogger.logInfo("Track Events : " + token);
        // Rejects a null context or an empty token before building anything; data may be null and
        // is passed through unchanged.
        if (context == null) {
            FennedorLogger.logError("Context cannot be null");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            FennedorLogger.logError("Event TOken value cannot be null");
            return;
        }
        FennedorEvent fennedorEvent = new FennedorEvent(token, data);
        // The task runs on the executor thread, so this call returns without waiting for it.
        FennedorEventData fennedorEventData = new FennedorEventData(context, fennedorEvent);
        runInBackground(fennedorEventData);
    }

    public void trackPurchase(Context context, HashMap<String, String> data) {
        trackEvents(context, FennedorEvents.PURCHASE.getValue(), data);
    }

    public void trackRegister(Context context, HashMap<String, String> data) {
        trackEvents(context, FennedorEvents.SIGNUP.getValue(), data);
    }

    public void updateFcmToken(String token) {
        // An empty token is ignored; a valid one is kept in the field and persisted under
        // fennedorFcmToken.
        if (TextUtils.isEmpty(token)) {
            FennedorLogger.logError("FCM token cannot be null");
            return;
        }
        fcmToken = token;
        setProperty("fennedorFcmToken", token);
    }
}
