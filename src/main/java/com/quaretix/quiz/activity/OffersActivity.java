/*
 * Loads the list of offers from the server and shows them, or shows a message when the server does
 * not return them. onCreate wires the back button, starts loadOffers, clears the cached "coupons"
 * flag and, when the launching intent carries from_notifications, tells UserSession the screen was
 * opened from a notification. loadOffers shows a HUD, posts the user id to the "offer_list" URL
 * and, in the response listener, parses the JSON with Gson and fills the RecyclerView through
 * OffersAdapter.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.OffersAdapter;
import app.activity.handlers.OffersListType;
import app.storage.PrefsCache;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.OffersModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OffersActivity extends AppCompatActivity {
    public RecyclerView offersList;
    public TextView messageView;
    public OffersAdapter adapter;
    /**
     * Replaced on every response, first with an empty list and then with the Gson result when the
     * status is "200".
     */
    public ArrayList<OffersModel> offers;
    public LinearLayoutManager layoutManager;

    public ImageView backButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offers);


        offersList = findViewById(R.id.offer);


        messageView = findViewById(R.id.msg);

        backButton=findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The request only gets queued here; Volley delivers the response later on the main
        // thread, so the flag updates below run before any offers are shown.
        loadOffers();

        PrefsCache.getInstance().putBoolean("coupons",false);

        // The extra defaults to false, so a normal launch skips the UserSession call.
        if(getIntent().getBooleanExtra("from_notifications",false)){
            UserSession.onOpenedFromNotification();
        }

    }

    public void loadOffers(){
        final KProgressHUD dialog = new KProgressHUD(this);
        // Created before the request and dismissed by both the response and the error listener.
        dialog.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
        // Set the label shown with the spinner
        dialog.setLabel("Please wait");
        dialog.setWindowColor(getResources().getColor(R.color.white));
        dialog.show();

        RequestQueue queue = VolleySingleton.getInstance(this).requestQueue;
        String url= UserSession.getUrl("offer_list");

        StringRequest formRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The layout manager is attached when the response arrives, so the RecyclerView
                // has one before an adapter is set.
                layoutManager = new LinearLayoutManager(OffersActivity.this);
                offersList.setLayoutManager(layoutManager);
                offers = new ArrayList<>();
                //json parsing
                try{
                    String status="";
                    JsonElement element = JsonParser.parseString(response);
                    JsonObject objectNode = (JsonObject) element;
                    // Expects a top-level object with a "status" member; a non-object body or a
                    // missing status throws into the catch, which leaves the views as they were.
                    status = objectNode.get("status").getAsString();

                    // The status is compared as text, and getAsString returns "200" for both the
                    // number 200 and the string "200", so either form matches.
                    if("200".equalsIgnoreCase(status)){
                        JsonArray data = (JsonArray) objectNode.get("data");
                        // OffersListType supplies the generic list Type that Gson needs to build
                        // OffersModel items from the "data" array; `this` here is the anonymous
                        // listener, not the activity.
                        Type type = new OffersListType(this).getType();
                        offers = new Gson().fromJson(data, type);

                        adapter = new OffersAdapter(OffersActivity.this, offers);
                        offersList.setAdapter(adapter);
                        messageView.setVisibility(View.GONE);
                        offersList.setVisibility(View.VISIBLE);
                    } else{
                        // Any other status hides the list and shows messageView instead.
                        messageView.setVisibility(View.VISIBLE);
                        offersList.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                // Placed after the try/catch so the HUD closes whether parsing succeeded or threw.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed; the list and the message keep their
                // layout defaults.
                System.out.println("response"+error);
                dialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Sends null as the user id when no profile is in session.
                params.put("user_id", UserSession.getProfile() != null ? UserSession.getProfile().getUser_id() : null);
                return params;
            }
        };
        queue.add(formRequest);
    }
}
