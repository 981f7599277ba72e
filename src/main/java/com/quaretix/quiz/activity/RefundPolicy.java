/*
 * Fetches the refund policy with a GET to the refound_policy endpoint when the activity is
 * created, and renders its HTML description in a WebView.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundPolicy extends AppCompatActivity {
	public WebView termsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refound_policy);
		termsView=findViewById(R.id.refound);
		loadRefundPolicy();
	}
	public void loadRefundPolicy(){
		RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;

		String url = UserSession.getUrl("refound_policy");

		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					try {
						JSONObject obj = new JSONObject(response);

						// The data string is parsed as a JSON array without reading any status. A
						// missing key or malformed JSON raises JSONException, which is logged, and
						// the WebView stays blank.
						String data = obj.getString("data");

						JSONArray policies = new JSONArray(data);
						for (int i = 0; i < policies.length(); i++) {
							JSONObject policy = policies.optJSONObject(i);
							String termsId = "" + policy.getString("terms_id");
							String termsType = "" + policy.getString("terms_type");
							String  description = "" + policy.getString("desc");
							// Each entry's desc replaces the page loaded before it, so with
							// several entries only the last stays visible. With a null base URL,
							// relative links in the HTML have no base to resolve against.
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
					// Errors are only printed, and the page stays empty.
					System.out.println("response"+error);


				}
			}) {

			// The map is empty, and Volley sends no body for a GET request.
			@Override
			public Map<String, String> getParams() {

				Map<String, String> params = new HashMap<>();

				return params;
			}
		};

		queue.add(stringRequest);

	}
}
