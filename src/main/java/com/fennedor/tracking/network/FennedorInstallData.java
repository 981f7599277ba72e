package com.fennedor.tracking.network;

import android.content.Context;

import com.fennedor.tracking.model.ConversionsData;
import com.fennedor.tracking.utils.FennedorLogger;

/**
 * Sends the install conversion (with the campaign values from the referrer) to the tracking server.
 */
public class FennedorInstallData extends FennedorDataGetter {

    public FennedorInstallData(Context context) {
        super(context);
    }

    @Override
    public void run() {
        saveProperties();
        ConversionsData conversionsData = getConversionData(true);
        String result = doServerCall(CONVERSION_URL, conversionsData, "install");
        FennedorLogger.logInfo(" FennedorInstallData result : " + result);
    }
}
