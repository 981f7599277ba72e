/*
 * Callbacks that separate failures of a whole page from failures of individual resources.
 */
package app.easypay.webview;

public interface WebErrorListener {

  void onPageError(String url, String description, int errorCode);

  void onResourceError(String url, String description, int errorCode);
}
