// Stand-in for the Paytm payment SDK's PaytmOrder (com.paytm.pgsdk), which is not served here.
// It only holds the order's request parameters under the SDK's keys.
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {
    private final HashMap<String, String> requestParamMap = new HashMap<>();

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        requestParamMap.put("ORDER_ID", orderId);
        requestParamMap.put("MID", mid);
        requestParamMap.put("TXN_TOKEN", txnToken);
        requestParamMap.put("TXN_AMOUNT", amount);
        requestParamMap.put("CALLBACK_URL", callbackUrl);
    }

    public HashMap<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
