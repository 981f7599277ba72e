// Stand-in for the Paytm payment SDK's PaytmClientCertificate (com.paytm.pgsdk), which is not served here.
// The app only passes null where a certificate may be given.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
