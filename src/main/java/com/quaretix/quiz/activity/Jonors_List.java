/*
 * Lists per-category figures for the current user. It posts user_id to "catgory_count", parses
 * game_data into Jonors_Model entries of category name, curret_ans and count, and shows them
 * through JonorsAdapter in a vertical RecyclerView. The back button simply finishes the activity.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.quiz.main.adapter.JonorsAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.Jonors_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jonors_List extends AppCompatActivity {


    ImageView backButton;
    String userId;

    RecyclerView jonorRecycler;

    LinearLayoutManager layoutManager;

    ArrayList<Jonors_Model> jonors;

    JonorsAdapter jonorsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jonors__list);

        backButton = findViewById(R.id.button_back);

        jonorRecycler = findViewById(R.id.jonor_list);

        layoutManager = new LinearLayoutManager(Jonors_List.this,RecyclerView.VERTICAL,false);
        jonorRecycler.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read before loadJonors queues the request, because getParams sends this value.
        userId = UserSession.getProfile().getUser_id();

        loadJonors();

    }

    /**
     * game_data arrives as JSON-encoded text and is parsed a second time as an array. Only
     * JSONException is caught, so a non-object entry giving null from optJSONObject is not handled
     * here.
     */
    public void loadJonors(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("catgory_count"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Recreated at the start of each response so a repeated load replaces the list
                // rather than appending to it.
                jonors = new ArrayList<>();

                try {
                    JSONObject mainObject = new JSONObject(response);

                    // Prints the whole raw response to standard output.
                    System.out.println("response_0123" + response);

                    String status = mainObject.getString("status");

                    String gameDataString = mainObject.getString("game_data");

                    JSONArray jsonArray = new JSONArray(gameDataString);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject categoryObject = jsonArray.optJSONObject(i);

                        String count = categoryObject.getString("count");
                        String catgoryName = categoryObject.getString("catgory_name");
                        String curretAns = categoryObject.getString("curret_ans");
                        // wrong_ans must be present, or getString throws, yet it is not stored in
                        // the model.
                        String wrongAns = categoryObject.getString("wrong_ans");

                        jonors.add(new Jonors_Model(
                                catgoryName,
                                curretAns,
                                count
                        ));

                        // Rebuilt on each iteration, and only the last adapter, holding every
                        // entry, is attached. With an empty array, jonorsAdapter keeps its earlier
                        // value, which is null on the first load.
                        jonorsAdapter = new JonorsAdapter(Jonors_List.this,jonors);
                    }

                jonorRecycler.setAdapter(jonorsAdapter);
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Jonors_List.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows the VolleyError's string form directly in the toast.
                Toast.makeText(Jonors_List.this, ""+error, Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);

                return params;
            }
        };
        VolleySingleton.getInstance(this).requestQueue.add(stringRequest);

    }
}
