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

import b.y.b_2;

import c.b.c.p;
import c.b.c.q;
import c.b.c.w.n;
import c.g.b.d.w.u;
import c.g.d.k_2;
import c.g.d.r;
import c.g.d.t;
import c.g.d.v;
import c.g.d.z;
import c.h.a.c_2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.OffersModel;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OffersActivity extends AppCompatActivity {
    public RecyclerView offersList;
    public TextView messageView;
    public OffersAdapter adapter;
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

        loadOffers();

        PrefsCache.getInstance().put("coupons",false);

        if(getIntent().getBooleanExtra("from_notifications",false)){
            u.g();
        }

    }

    public void loadOffers(){
        final c_2 dialog = new c_2(this);
        dialog.a(c_2.c_3.ANNULAR_DETERMINATE);
        // Set the label shown with the spinner
        c_2.b_2 hudView = dialog.a;
        hudView.g = "Please wait";
        TextView labelView = hudView.e;
        if (labelView != null) {
            labelView.setText("Please wait");
            hudView.e.setVisibility(View.VISIBLE);
        }
        dialog.c_4 = getResources().getColor(R.color.white);
        dialog.b();

        p queue = b_2.c(this);
        String url= u.d("offer_list");

        n formRequest = new n(1, url, new q.b_2() {
            @Override
            public void a(Object o) {
                String response = (String) o;
                layoutManager = new LinearLayoutManager(OffersActivity.this);
                offersList.setLayoutManager(layoutManager);
                offers = new ArrayList<>();
                //json parsing
                try{
                    String status="";
                    StringReader reader = new StringReader(response);
                    c.g.d.q element;
                    try {
                        JsonReader jsonReader = new JsonReader(reader);
                        element = v.a(jsonReader);
                        if (!element.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new z("Did not consume the entire document.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new z(e);
                    } catch (IOException e) {
                        throw new r(e);
                    } catch (NumberFormatException e) {
                        throw new z(e);
                    }
                    t objectNode = (t) element;
                    status = objectNode.a.get("status").g();

                    if("200".equalsIgnoreCase(status)){
                        c.g.d.n report = (c.g.d.n) objectNode.a.get("data");
                        Type type = new OffersListType(this).getType();
                        offers = (ArrayList) new k_2().a(report, type);

                        adapter = new OffersAdapter(OffersActivity.this, offers);
                        offersList.setAdapter(adapter);
                        messageView.setVisibility(View.GONE);
                        offersList.setVisibility(View.VISIBLE);
                    } else{
                        messageView.setVisibility(View.VISIBLE);
                        offersList.setVisibility(View.GONE);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
                dialog.a();
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
                System.out.println("response"+error);
                dialog.a();
            }
        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", u.b() != null ? u.b().getUser_id() : null);
                return params;
            }
        };
        queue.a(formRequest);
    }
}
