/*
 * Single-method callback that receives a URL string.
 */
package app.easypay.webview;

public interface PaymentUrlListener {
    void onUrl(String url);
}
