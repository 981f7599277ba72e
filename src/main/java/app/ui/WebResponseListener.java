/*
 * Takes a Volley string response, parses it as a JSON object and loads its data string into the
 * WebView as HTML.
 */
package app.ui;

import android.webkit.WebView;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebResponseListener implements Response.Listener<String> {
    public final WebView webView;



    @Override
    public void onResponse(String response) {
        String html = "";
        try {
            JSONObject json = new JSONObject(response);
            html = json.getString("data");

            // With a null base URL, relative links in the HTML have nothing to resolve against. A
            // malformed body or a missing data key throws JSONException, which is logged, and the
            // view is left unchanged.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public WebResponseListener(WebView webView) {
        this.webView = webView;
    }
}
