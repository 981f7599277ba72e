package com.quaretix.quiz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * A BroadcastReceiver to receive SMS messages sent by the Google SMS Retriever API.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called; every event below is dropped while it is null.
     */
    public SmsListener listener;

    /**
     * Called when a new SMS is received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only Retriever broadcasts are handled; any other action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Status status = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);

            // Status codes not listed here fall through with no callback.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents.
                    String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Notify listener of message.
                    if (listener != null) {
                        listener.onSmsReceived(message);
                    }
                    break;

                // Error handling
                case CommonStatusCodes.TIMEOUT:
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    break;

                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (listener != null) {
                        listener.onSmsError("API NOT CONNECTED");
                    }
                    break;

                case CommonStatusCodes.ERROR:
                    if (listener != null) {
                        listener.onSmsError("SOME THING WENT WRONG");
                    }
                    break;

                case CommonStatusCodes.NETWORK_ERROR:
                    if (listener != null) {
                        listener.onSmsError("NETWORK ERROR");
                    }
                    break;
            }
        }
    }

    /**
     * Assign a {@link SmsListener} to listen to SMS messages.
     */
    public void setListener(SmsListener listener) {
        // Replaces any earlier listener; only one receives events.
        this.listener = listener;
    }

    /**
     * An interface used to communicate received SMS messages.
     */
    public interface SmsListener {

        void onSmsReceived(String message);

        void onSmsError(String message);

        void onTimeout();
    }
}
