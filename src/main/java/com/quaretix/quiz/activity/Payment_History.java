/*
 * Fetches the signed-in user's payment history from the server and shows it in a vertical
 * RecyclerView. onCreate takes the user id from UserSession and calls loadPayments. loadPayments
 * posts that id behind a spinner; on reply it copies each array entry into a Payment_Model and
 * attaches a PaymentHistoryAdapter over the whole list. A non-success status shows the empty
 * message in place of the list, and a parse or network failure shows a generic toast. The spinner
 * is kept in progressDialog so that both response paths can dismiss it.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.quiz.adapter.PaymentHistoryAdapter;
import app.quiz.adapter.VolleySingleton;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Payment_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Payment_History extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView historyList;
    public PaymentHistoryAdapter adapter;
    /**
     * Rebuilt from scratch on every response, so a reload never mixes in rows from an earlier one.
     */
    public ArrayList<Payment_Model> payments;
    public KProgressHUD progressDialog;
    /**
     * Set in onCreate before loadPayments runs; getParams reads it when the request body is built.
     */
    public String userId;
    public LinearLayoutManager layoutManager;
    public TextView emptyMessage;

    /**
     * Queues a POST to the payment_history URL on the shared Volley queue and returns at once. The
     * result is applied later by the listeners below, not returned.
     */
    public void loadPayments() {
        KProgressHUD loadingDialog = new KProgressHUD(Payment_History.this);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.show();

        // Stored in the field so the success and error listeners, which run later, dismiss this
        // same dialog.
        progressDialog = loadingDialog;
        VolleySingleton.getInstance(Payment_History.this).requestQueue.add(new StringRequest(Request.Method.POST, UserSession.getUrl("payment_history"), new Response.Listener<String>() {
            // Scratch holders for one row's values. Each loop pass overwrites all of them before
            // building its Payment_Model, so they carry nothing from one row to the next.
            String general;
            String image;
            String dob;
            String password;
            String ref_code;
            String otp;
            String otp_id;
            String user_status;
            String qpoints;
            String score_points;
            String wallet;
            String profile_status;
            String add_date_time;
            String pay_id;
            String game_id;
            String user_id;
            String name;
            String email;
            String mobile;
            String game_counts;
            String raz_id;
            String game_type_id;
            String status;
            String date;
            String amount;
            String game_play_status;
            String qust_limit;
            String gmae_life_lines;
            String price_amount;
            String game_desc;
            String payment_type;
            String timmer;
            String game_status;
            String game_name;

            @Override
            public void onResponse(String response) {
                payments = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only a status of "200", compared ignoring case, counts as success; anything
                    // else takes the empty-list branch.
                    if (status.equalsIgnoreCase("200")) {
                        // data is read as text and parsed into a JSONArray. A missing key, or text
                        // that is not an array, throws into the catch below.
                        String data = jsonObject.getString("data");
                        JSONArray dataArray = new JSONArray(data);
                        System.out.println("response_0123"+ dataArray.length());

                        for (int i = 0; i < dataArray.length(); i++) {
                            // optJSONObject yields null for an entry that is not an object. The
                            // getString on the next line then throws, the loop stops and the
                            // generic toast appears.
                            JSONObject object = dataArray.optJSONObject(i);


                            System.out.println("response_0123"+ object.getString("user_id"));

                            // Every key is read with getString, so a single missing key in any row
                            // aborts the whole parse and no list is attached.
                            user_id = "" + object.getString("user_id");
                            name = "" + object.getString("name");
                            email = "" + object.getString("email");
                             mobile = "" + object.getString("mobile");
                             general = "" + object.getString("general");
                             image = "" + object.getString("image");
                             dob = "" + object.getString("dob");
                             password = "" + object.getString("password");
                             ref_code = "" + object.getString("ref_code");
                             otp = "" + object.getString("otp");
                             otp_id = "" + object.getString("otp_id");
                             user_status = "" + object.getString("user_status");
                             qpoints = "" + object.getString("qpoints");
                             score_points = "" + object.getString("score_points");
                             wallet = "" + object.getString("wallet");
                             profile_status = "" + object.getString("profile_status");
                             add_date_time = "" + object.getString("add_date_time");
                             pay_id = "" + object.getString("pay_id");
                             game_id = "" + object.getString("game_id");
                             game_counts = "" + object.getString("game_counts");
                             raz_id = "" + object.getString("raz_id");
                            date = "" +object.getString("date");
                            amount = "" +object.getString("amount");
                            game_play_status = "" +object.getString("game_play_status");
                            game_name = "" +object.getString("game_name");
                            game_type_id = "" +object.getString("game_type_id");
                             qust_limit = "" +object.getString("qust_limit");
                            gmae_life_lines = "" +object.getString("gmae_life_lines");
                            price_amount = "" +object.getString("price_amount");
                            game_desc = "" +object.getString("game_desc");
                            payment_type = "" +object.getString("payment_type");
                            timmer = "" +object.getString("timmer");
                            game_status = "" +object.getString("game_status");

                            // status here resolves to the local response status declared above,
                            // not the listener's field. Every model therefore gets the
                            // response-level value that passed the "200" check.
                            Payment_Model payment = new Payment_Model(user_id,name,email,
                                    mobile,general,image,
                                    dob,
                                    password,
                                    ref_code,
                                    otp,
                                    otp_id,
                                    user_status,
                                    qpoints,
                                    score_points,
                                    wallet,
                                    profile_status,
                                    add_date_time,
                                    pay_id,
                                    game_id,game_counts,raz_id,
                                    status,date,
                                    amount,game_play_status,
                                    game_name,game_type_id,
                                    qust_limit,gmae_life_lines,
                                    price_amount,game_desc,payment_type,
                                    timmer,game_status);

                            payments.add(payment);

                            // Recreated on each pass over the same growing list. The instance left
                            // after the last pass holds every row and is the one attached below.
                            adapter = new PaymentHistoryAdapter(Payment_History.this,payments);

                        }

                        // Reached only after every row has parsed: the list is shown and the empty
                        // message hidden.
                        historyList.setVisibility(View.VISIBLE);
                        emptyMessage.setVisibility(View.GONE);
                        historyList.setAdapter(adapter);

                    } else {
                        historyList.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                        // Shows the server's msg text. If msg itself is missing, getString throws
                        // and the generic toast appears instead, with the list already hidden.
                        Toast.makeText(Payment_History.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Payment_History.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

                // Runs after the success, the non-200 and the exception paths, so the spinner
                // closes whenever a response body arrives.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a toast is shown and the spinner dismissed;
                // the list and empty message keep their current visibility.
                Toast.makeText(Payment_History.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these as the form body of the POST; user_id is the only parameter.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                return params;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment__history);
        backButton = findViewById(R.id.button_back);
         emptyMessage = findViewById(R.id.msg);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                finish();
            }
        });

        // Read before loadPayments is called, so getParams has an id to send.
        userId = UserSession.getProfile().getUser_id();


        historyList = findViewById(R.id.payment_history);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);

        loadPayments();
    }

}
