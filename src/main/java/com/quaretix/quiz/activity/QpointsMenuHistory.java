/*
 * Shows the signed-in user's points history as a vertical list, with a total above it. onCreate
 * wires the two navigation buttons, attaches a layout manager and calls loadHistory. loadHistory
 * shows a spinner and POSTs the session user id to the user_qpoints_history endpoint. The response
 * handler writes the total, turns each entry of the data array into a model object and hands the
 * finished list to a new adapter. The success and error paths both dismiss the spinner through
 * progressDialog, so that field is set before the request is queued.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.quiz.adapter.QpointsHistoryAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.res.session.UserSession;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.QpointsMenuHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QpointsMenuHistory extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<QpointsMenuHistoryModel> historyList;
    public QpointsHistoryAdapter adapter;
    public ImageView backButton;
    public TextView totalPointsText;
    public TextView redeemPointsText;
    /**
     * Holds the spinner made in loadHistory so the asynchronous callbacks can dismiss it later.
     */
    public KProgressHUD progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpoints_menu_history);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.button_back);
        totalPointsText = findViewById(R.id.total_points_data);
        redeemPointsText=findViewById(R.id.redeem_points);

        // This activity stays on the back stack, and loading happens only in onCreate, so
        // returning from redemption shows the old list without a reload.
        redeemPointsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(QpointsMenuHistory.this, RedeemQPointsActivity.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout manager must be attached before an adapter is set, or the RecyclerView lays
        // out nothing.
        layoutManager = new LinearLayoutManager(QpointsMenuHistory.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        loadHistory();
    }

    public void loadHistory(){

        KProgressHUD dialog = new KProgressHUD(this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        dialog.setAnimationSpeed(2);
        dialog.show();
        progressDialog = dialog;
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Volley delivers both callbacks on the main thread, so the handlers below may touch views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("user_qpoints_history"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // A fresh list per response keeps a repeated load from appending to an
                            // older result.
                            historyList = new ArrayList<>();

                            JSONObject obj = new JSONObject(response);

                            String status = obj.getString("status");
                            // The data member is read as text and reparsed as an array, so it must
                            // hold a JSON array; anything else throws JSONException and no list is
                            // shown.
                            String data = obj.getString("data");
                            String totalQpoints = obj.getString("total_qpoints");

                            // The total is set before the entries are parsed, so it stays visible
                            // even if a later entry fails.
                            totalPointsText.setText(totalQpoints);

                            JSONArray dataArray = new JSONArray(data);

                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject entry = dataArray.optJSONObject(i);

                                // getString throws JSONException for a missing key, which aborts
                                // the whole loop.
                                String points = "" + entry.getString("points");
                                String add_type = "" + entry.getString("add_type");
                                String add_pointname = "" + entry.getString("add_pointname");
                                String created_date = "" + entry.getString("created_date");
                                String status_ = "" + entry.getString("status");

                                historyList.add(new QpointsMenuHistoryModel(points, add_type, add_pointname, created_date));
                            }

                            // Dismissed before the adapter is built, so the spinner also clears
                            // when the list is empty.
                            progressDialog.dismiss();

                            adapter = new QpointsHistoryAdapter(QpointsMenuHistory.this, historyList);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx responses land here instead of in the parse
                // handler.
                progressDialog.dismiss();
                Toast.makeText(QpointsMenuHistory.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sent as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserSession.getProfile().getUser_id());
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
