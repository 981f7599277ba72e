/*
 * Sends one tracked event to the tracking server as a conversion. run first saves the stored
 * properties, then builds the conversion data with getConversionData(false) and attaches the
 * event. It then posts this under the event's token to the conversion URL. The server's answer is
 * only logged.
 */
package com.fennedor.tracking.network;

import android.content.Context;

import com.fennedor.tracking.FennedorEvent;
import com.fennedor.tracking.model.ConversionsData;
import com.fennedor.tracking.utils.FennedorLogger;

/**
 * Sends one tracked event (token and data map) with the conversion data to the tracking server.
 */
public class FennedorEventData extends FennedorDataGetter {
    /**
     * Must not be null: run reads its token twice and attaches it to the conversion data.
     */
    public FennedorEvent fennedorEvent;

    public FennedorEventData(Context context, FennedorEvent fennedorEvent) {
        super(context);
        this.fennedorEvent = fennedorEvent;
    }

    @Override
    public void run() {
        saveProperties();
        ConversionsData conversionsData = getConversionData(false);
        conversionsData.setEventInfo(fennedorEvent);
        String result = doServerCall(CONVERSION_URL, conversionsData, fennedorEvent.getEventToken());
        FennedorLogger.logInfo(" FennedorEventData " + fennedorEvent.getEventToken() + " result : " + result);
    }
}
