/*
 * Fetches and lists the logged-in user's wallet entries: onCreate wires the back button and a
 * vertical RecyclerView, takes the user id from UserSession, then calls loadWalletHistory. That
 * method shows a spinning KProgressHUD and adds a POST to the shared Volley queue. On reply it
 * turns each data row into a WallertModel, hands the list to a new WalletHistoryAdapter and shows
 * either the list or the message. userId is read when Volley builds the body in getParams, so it
 * has to be set before the request is queued.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.quiz.adapter.WalletHistoryAdapter;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.WallertModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's wallet transactions, fetched once when the activity is created.
 */
public class WalletHistory extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView historyList;
    public TextView emptyMessage;
    public WalletHistoryAdapter adapter;
    public ArrayList<WallertModel> wallets;
    public KProgressHUD progressDialog;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        backButton = findViewById(R.id.button_back);
        emptyMessage = findViewById(R.id.msg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        historyList = findViewById(R.id.wallet_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        userId = UserSession.getProfile().getUser_id();
        loadWalletHistory();
    }

    /**
     * Posts wallet_history {user_id}. Status "200" lists data[] (wallet_id, user_id, amount, raz_id,
     * narastion, credit_type, date_time, wallet_status, description); an empty list or any other
     * status shows the message instead.
     */
    public void loadWalletHistory() {
        // A new HUD is built on every call and replaces the field; both listeners dismiss whatever
        // the field holds when they run.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        VolleySingleton.getInstance(this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("wallet_history"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fresh list on each reply means a non-200 status or a parse failure leaves it
                // empty, and the lines after the try turn an empty list into the message.
                wallets = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equalsIgnoreCase(jsonObject.getString("status"))) {
                        // data is fetched as text and parsed again; for an array value getString
                        // returns its JSON text, so this yields the same array.
                        JSONArray data = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // optString gives an empty string for any missing key, so a row with
                            // absent fields still becomes a model.
                            wallets.add(new WallertModel(item.optString("wallet_id"), item.optString("user_id"),
                                    item.optString("amount"), item.optString("raz_id"), item.optString("narastion"),
                                    item.optString("credit_type"), item.optString("date_time"),
                                    item.optString("wallet_status"), item.optString("description")));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter = new WalletHistoryAdapter(WalletHistory.this, wallets);
                historyList.setAdapter(adapter);
                historyList.setVisibility(wallets.isEmpty() ? View.GONE : View.VISIBLE);
                emptyMessage.setVisibility(wallets.isEmpty() ? View.VISIBLE : View.GONE);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no adapter is set, so the list shows nothing while the
                // message is visible.
                progressDialog.dismiss();
                emptyMessage.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + userId);
                return params;
            }
        });
    }
}
