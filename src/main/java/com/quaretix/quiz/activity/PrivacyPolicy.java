/*
 * Downloads privacy policy entries with a GET request and renders their HTML descriptions in a
 * WebView. onCreate binds the WebView and calls loadPrivacyPolicy. Its response listener parses
 * the data array and loads each entry's desc text into the view. On failure the error is only
 * printed, and the screen gets no new content.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicy extends AppCompatActivity {

    public WebView contentView;

    public void loadPrivacyPolicy() {

        VolleySingleton.getInstance(PrivacyPolicy.this).requestQueue.add(new StringRequest(Request.Method.GET, UserSession.getUrl("privacy_policy"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The response's status field is not checked; any body that has a data array
                    // is rendered.
                    JSONObject json = new JSONObject(response);
                        String data = json.getString("data");
                        JSONArray policies = new JSONArray(data);

                        for (int i = 0; i < policies.length(); i++) {
                            JSONObject object = policies.optJSONObject(i);

                            String term_id = "" + object.getString("terms_id");
                            String terms_type = "" + object.getString("terms_type");
                            String description = "" + object.getString("desc");

                            // Each call replaces the page in the WebView, so when there are
                            // several entries only the last description stays visible.
                            contentView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);

                        }

                } catch (JSONException e) {
                    // A malformed body or a missing key is only logged, and the WebView keeps
                    // whatever it showed before.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures go to standard output only; the user sees no message and the WebView
                // stays as it was.
                System.out.println("response" + volleyError);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Returns an empty map; this GET request carries no parameters.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privercy_policies);

        contentView =  findViewById(R.id.content);

        loadPrivacyPolicy();
    }

}
