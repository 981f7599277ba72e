/*
 * Loads the signed-in user's game history from the server and lists it. onCreate wires up the list
 * and the back button, reads the user id from UserSession and then calls loadGameHistory. That
 * method shows a spinner and posts user_id to the "game_history" URL through Volley. The response
 * is parsed into GameOrderModel items that feed a TransactionHistoryAdapter, and a non-200 status
 * shows the message view instead of the list. The spinner is dismissed on both the response path
 * and the error path.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.res.session.UserSession;
import app.quiz.adapter.TransactionHistoryAdapter;
import app.quiz.adapter.VolleySingleton;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.GameOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameOrder extends AppCompatActivity {
    public RecyclerView historyList;
    public LinearLayoutManager layoutManager;
    public TransactionHistoryAdapter adapter;
    /**
     * Rebuilt from scratch on each response, so a reload never appends to old rows.
     */
    public ArrayList<GameOrderModel> orders;
    public KProgressHUD progressDialog;
    public TextView messageView;
    public ImageView backButton;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_order);
        messageView = findViewById(R.id.msg);

        historyList = findViewById(R.id.game_history_details);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        backButton=findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userId = UserSession.getProfile().getUser_id();
        // userId must be set before this call, because the request parameters read it.
        loadGameHistory();
    }

    /**
     * Each call overwrites progressDialog with a new HUD, and the callbacks dismiss whichever HUD
     * the field holds when they run.
     */
    public void loadGameHistory() {
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        // The progress dialog is dismissed in the response and error callbacks.
        final String url = UserSession.getUrl("game_history");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                orders = new ArrayList<>();
                try {
                    Log.d("TAG", "onResponse: " + response);
                    JSONObject jsonObject = new JSONObject(response);

                    // getString returns the status as text even when the server sends a number, so
                    // both 200 and "200" pass.
                    if ("200".equalsIgnoreCase(jsonObject.getString("status"))) {

                        String ordersJson = jsonObject.getString("data");
                        JSONArray orderArray = new JSONArray(ordersJson);
                        for (int i = 0; i < orderArray.length(); i++) {
                            // optJSONObject gives null for an element that is not an object, and
                            // the getString calls below then throw. As with a missing key, parsing
                            // ends in the outer catch, which leaves the views as they were but
                            // still dismisses the spinner.
                            JSONObject data = orderArray.optJSONObject(i);
                            String usgame_id= data.getString("usgame_id");
                            String user_id=data.getString("user_id");
                            String game_type=data.getString("game_type");
                            String game_id=data.getString("game_id");
                            String game_name=data.getString("game_name");
                            String date_time=data.getString("date_time");
                            String start_time=data.getString("start_time");
                            String end_time=data.getString("end_time");
                            String total_lifeline=data.getString("total_lifeline");
                            String using_lifeline=data.getString("using_lifeline");
                            String total_score_points=data.getString("total_score_points");
                            String streack=data.getString("streack");
                            String game_type_id=data.getString("game_type_id");
                            String qust_limit=data.getString("qust_limit");
                            String gmae_life_lines=data.getString("gmae_life_lines");
                            String price_amount=data.getString("price_amount");
                            String game_desc=data.getString("game_desc");
                            String payment_type=data.getString("payment_type");
                            String timer=data.getString("timmer");
                            String game_status=data.getString("game_status");

                            GameOrderModel model = new GameOrderModel(""+usgame_id,""+user_id
                                    ,""+game_type ,""+game_id
                                    ,""+game_name ,""+date_time
                                    ,""+start_time ,""+end_time
                                    ,""+total_lifeline ,""+using_lifeline
                                    ,""+total_score_points ,""+streack
                                    ,""+game_type_id ,""+qust_limit
                                    ,""+gmae_life_lines ,""+price_amount
                                    ,""+game_desc ,""+payment_type
                                    ,""+timer ,""+game_status);
                            // The three bonus values default to "-" and are replaced only if all
                            // three keys are present. The setters run after all the reads, so a
                            // row with game_points but no double_bonus keeps "-" in every bonus
                            // column.
                            model.setGamePoints("-");
                            model.setThuglifeBonus("-");
                            model.setDoubleBonus("-");
                            try {
                                String double_bonus = data.getString("double_bonus");
                                String game_points = data.getString("game_points");
                                String thuglife_bonus = data.getString("thuglife_bonus");
                                model.setGamePoints(game_points);
                                model.setThuglifeBonus(thuglife_bonus);
                                model.setDoubleBonus(double_bonus);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // game_type_name is optional, so it is checked with has() instead of
                            // being read directly.
                            if (data.has("game_type_name")) {
                                model.setGame_type_name(data.getString("game_type_name"));
                            }
                            orders.add(model);

                            // The adapter is rebuilt on each row, and the last one holds the full
                            // list. With an empty array no adapter is built in this call, so the
                            // list is shown with whatever adapter the field already held, which is
                            // null on the first load.
                            adapter = new TransactionHistoryAdapter(GameOrder.this, orders);
                        }
                        historyList.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.GONE);

                        historyList.setAdapter(adapter);
                    } else {

                        historyList.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the spinner closes even when parsing fails.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only show a toast; the list and message views keep
                // their current state.
                Toast.makeText(GameOrder.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);


                return params;
            }
        };
        VolleySingleton.getInstance(GameOrder.this).requestQueue.add(request);
    }
}
