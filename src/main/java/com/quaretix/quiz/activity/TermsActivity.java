/*
 * Fetches the terms text with a GET to the terms_conditions URL and renders it as HTML in a
 * WebView. onCreate binds the view and then calls loadTerms. The Volley reply arrives later on its
 * listener, which reads the reply's data field as a JSON array of entries and loads each entry's
 * desc into the view. A JSON parse failure is only printed and a network error only written to
 * standard output, so in both cases the view keeps whatever it showed before.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the terms and conditions HTML from the server into a WebView, as PrivacyPolicy and
 * RefundPolicy do for their texts.
 */
public class TermsActivity extends AppCompatActivity {
    public WebView termsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // The view must be bound before loadTerms runs, because the response listener writes
        // straight into termsView.
        termsView = findViewById(R.id.terms);
        loadTerms();
    }

    public void loadTerms() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UserSession.getUrl("terms_conditions"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // data holds an array; the last entry's desc is what stays shown.
                            JSONArray terms = new JSONArray(obj.getString("data"));
                            for (int i = 0; i < terms.length(); i++) {
                                JSONObject term = terms.optJSONObject(i);
                                String description = "" + term.getString("desc");
                                // The base URL is null and the string is read as UTF-8 HTML; each
                                // call replaces the page loaded by the call before it.
                                termsView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("response" + error);
                    }
                });
        // Nothing is shown until the queued request answers; the request goes on the shared Volley
        // queue rather than one owned by this screen.
        VolleySingleton.getInstance(this).requestQueue.add(stringRequest);
    }
}
