// Stand-in for the Paytm payment SDK's PaytmPGService (com.paytm.pgsdk), which is not served here.
// Billing stand-in: no payment page is shown and nothing is ever charged. A started transaction is reported as
// cancelled by the user (onTransactionCancel, STATUS TXN_FAILURE). Only a test's own call of setTestOutcome(true)
// (no app code calls it) makes it report a successful transaction response instead.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static volatile boolean testPaid;

    private PaytmOrder mOrder;
    /** Lets the SDK's assist (EasyPay) help on the payment page; has no effect in the stand-in. */
    public boolean mEnableAssist;

    private PaytmPGService(PaytmOrder order) {
        mOrder = order;
    }

    /** The service that opens the payment page at the given URL for the order. */
    public static synchronized PaytmPGService getProductionService(PaytmOrder order, String url) {
        return new PaytmPGService(order);
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        mOrder = order;
    }

    /** Starts the transaction; the outcome is reported to the callback on the main thread. */
    public synchronized void startPaymentTransaction(Context context, boolean inPrintLog,
                                                     final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        if (mOrder != null) {
            response.putString("ORDERID", mOrder.getRequestParamMap().get("ORDER_ID"));
            response.putString("MID", mOrder.getRequestParamMap().get("MID"));
            response.putString("TXNAMOUNT", mOrder.getRequestParamMap().get("TXN_AMOUNT"));
        }
        final boolean paid = testPaid;
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Transaction cancelled by the user");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (paid) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled by the user", response);
                }
            }
        });
    }

    /** For tests only: true makes later transactions report success; false (the default) cancels them. */
    public static void setTestOutcome(boolean paid) {
        testPaid = paid;
    }
}
