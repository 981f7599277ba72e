/*
 * Callbacks for WebView page events: start, finish, reload, SSL errors and arbitrary messages,
 * with handleMessage returning a boolean result.
 */
package app.easypay.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewEventListener {
  boolean handleMessage(WebView view, Object message);
  void onPageFinished(WebView view, String url);
  void onPageStarted(WebView view, String url, Bitmap bitmap);
  void onPageReloaded(WebView view, String url);
  /**
   * The SslErrorHandler is passed through so that the implementer chooses whether to proceed or
   * cancel.
   */
  void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
