package com.quaretix.quiz.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import b.b.k.j_2;

import c.b.c.f_2;
import c.b.c.p;
import c.b.c.q;
import c.b.c.w.n;
import c.g.b.d.w.u;
import c.g.d.r;
import c.g.d.t;
import c.g.d.v;
import c.g.d.z;
import app.activity.handlers.SpinClickListener;
import c.h.a.c_2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SpinwheelModel;
import com.quaretix.quiz.spinwheel.SpinningWheelView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpinWheelActivity extends AppCompatActivity implements SpinningWheelView.OnRotationListener<String> {

    public ArrayList<String> wheelItems = new ArrayList<>();
    public SpinwheelModel spinData;
    public SpinningWheelView wheelView;
    public Button spinButton;
    public String stopProduct, gameId;
    public long startTime = System.currentTimeMillis();
    public boolean spinFinished = false, leaveAfterDismiss = false;
    public c_2 progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spinwheel);
        spinData = (SpinwheelModel) getIntent().getSerializableExtra("spinwheel_data");
        gameId = getIntent().getStringExtra("gameId");

        wheelView = findViewById(R.id.wheelView);

        wheelItems.clear();
        SpinwheelModel sData = spinData;

        for (int i = 0; i < sData.getMaster_data().size(); i++) {
            wheelItems.add(sData.getMaster_data().get(i).getProduct());

            if (sData.getStop_point().equalsIgnoreCase(sData.getMaster_data().get(i).getProduct_type())) {
                stopProduct = sData.getMaster_data().get(i).getProduct();
                sData.getMaster_data().get(i).getProduct_type();
            }
        }

        // the winning product is placed first on the wheel
        Collections.shuffle(wheelItems);
        wheelItems.remove(stopProduct);
        wheelItems.add(0, stopProduct);

        if (wheelView != null) {
            wheelView.setEnabled(false);
            wheelView.setOnRotationListener(this);
            wheelView.setItems(wheelItems);
        }

        spinButton = findViewById(R.id.btn_spin);
        spinButton.setOnClickListener(new SpinClickListener(SpinWheelActivity.this));
    }

    @Override
    public void onStopRotation(String item) {
        c.b.b.a.a_2.d("onStopRotation :: ", item);
        try {
            SpinwheelModel.Product product = null;
            for (SpinwheelModel.Product p : spinData.getMaster_data()) {
                if (p.getProduct().equalsIgnoreCase(item)) {
                    product = p;
                    break;
                }
            }

            if (spinData.getStop_point().equalsIgnoreCase(product.getProduct_type())) {
                showResultDialog(spinData.getMessage());
            } else {
                showResultDialog("You got " + product.getProduct());
                spinData.setStop_point(product.getProduct_type());
            }

            sendSpinUpdate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRotation() {

    }

    public void sendSpinUpdate() {
        p requestQueue = b.y.b_2.c(this);

        n stringRequest = new n(1, u.d("update_spinwheel"), new q.b_2() {
            @Override
            public void a(Object result) {
                String response = (String) result;
                c.b.b.a.a_2.d("onResponse :: ", response);
                spinFinished = true;
                hideProgress();
                try {
                    // parse the whole response as a single JSON document
                    StringReader reader = new StringReader(response);
                    c.g.d.q jsonElement;
                    try {
                        JsonReader jsonReader = new JsonReader(reader);
                        jsonElement = v.a(jsonReader);
                        if (!jsonElement.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            throw new z("Did not consume the entire document.");
                        }
                    } catch (MalformedJsonException e) {
                        throw new z(e);
                    } catch (IOException e) {
                        throw new r(e);
                    } catch (NumberFormatException e) {
                        throw new z(e);
                    }
                    t gameResponse = (t) jsonElement;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (leaveAfterDismiss)
                    finish();
            }
        }, new q.a_2() {
            @Override
            public void a(c.b.c.u error) {
                c.b.b.a.a_2.a("onErrorResponse: ").append(error.getMessage()).toString();
            }
        }) {
            @Override
            public Map<String, String> f() {
                HashMap<String, String> params = new HashMap<>();
                c.b.b.a.a_2.a(params, "user_id");
                params.put("game_id", gameId);
                params.put("product_type", spinData.getStop_point());
                return params;
            }
        };
        stringRequest.n = new f_2(6000, 1, 1.0F);
        requestQueue.a(stringRequest);
    }

    public final void showResultDialog(String message) {
        j_2.a_2 builder = new j_2.a_2(this);
        builder.a.h = (message);
        builder.a.r = false;
        builder.b(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                leaveAfterDismiss = true;

                if (spinFinished) {
                    finish();
                } else {
                    SpinWheelActivity.this.hideProgress();
                    progressDialog = new c_2(SpinWheelActivity.this);
                    progressDialog.a(c_2.c_3.SPIN_INDETERMINATE);
                    progressDialog.c_4 = SpinWheelActivity.this.getResources().getColor(R.color.progress_bar_colour);
                    progressDialog.f = 2;
                    progressDialog.b();
                }
            }
        });
        final j_2 alertDialog = builder.a();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog != null)
            progressDialog.a();
    }
}
