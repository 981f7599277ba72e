/*
 * Shows a prize wheel for a spin the user has won and reports the landed prize to the server.
 * onCreate reads the SpinwheelModel and game id from the intent, puts the product matching
 * stop_point first in a shuffled list and hands it to the wheel. When the wheel stops,
 * onStopRotation shows a result dialog and posts update_spinwheel with the landed product type.
 * Two flags coordinate leaving: spinFinished is set when the request ends and leaveAfterDismiss
 * when the user taps OK, and whichever comes second finishes the activity, with a spinner covering
 * the wait.
 */
package com.quaretix.quiz.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.util.Helpers;
import app.activity.handlers.SpinClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.SpinwheelModel;
import com.quaretix.quiz.spinwheel.SpinningWheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpinWheelActivity extends AppCompatActivity implements SpinningWheelView.OnRotationListener<String> {

    public ArrayList<String> wheelItems = new ArrayList<>();
    public SpinwheelModel spinData;
    public SpinningWheelView wheelView;
    public Button spinButton;
    /**
     * stopProduct is the name of the product whose type equals stop_point; it stays null when none
     * matches.
     */
    public String stopProduct, gameId;
    public long startTime = System.currentTimeMillis();
    /**
     * spinFinished marks the end of the update request, leaveAfterDismiss the user's OK; both must
     * be true before the screen closes.
     */
    public boolean spinFinished = false, leaveAfterDismiss = false;
    public KProgressHUD progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spinwheel);
        spinData = (SpinwheelModel) getIntent().getSerializableExtra("spinwheel_data");
        gameId = getIntent().getStringExtra("gameId");
        // opened without a won spin (no extras): there is nothing to spin
        if (spinData == null) {
            finish();
            return;
        }

        wheelView = findViewById(R.id.wheelView);

        wheelItems.clear();

        // If several products match stop_point, the last one wins.
        for (int i = 0; i < spinData.getMaster_data().size(); i++) {
            wheelItems.add(spinData.getMaster_data().get(i).getProduct());

            if (spinData.getStop_point().equalsIgnoreCase(spinData.getMaster_data().get(i).getProduct_type())) {
                stopProduct = spinData.getMaster_data().get(i).getProduct();
            }
        }

        // the winning product is placed first on the wheel
        Collections.shuffle(wheelItems);
        // remove drops only the first equal name. Example: shuffled [B, A, C] with A as the winner
        // becomes [A, B, C].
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
        UserSession.log("onStopRotation :: ", item);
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
            // Errors during lookup or dialog creation are only logged, and no update is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onRotation() {

    }

    /**
     * POSTs user_id, game_id and the current stop_point as product_type, with a 6000 ms timeout,
     * one retry and a backoff multiplier of 1.0. Success and error both set spinFinished, hide the
     * HUD and finish if the user has already tapped OK.
     */
    public void sendSpinUpdate() {
        RequestQueue requestQueue = VolleySingleton.getInstance(this).requestQueue;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UserSession.getUrl("update_spinwheel"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserSession.log("onResponse :: ", response);
                spinFinished = true;
                hideProgress();
                try {
                    // parse the whole response as a single JSON document
                    JsonElement jsonElement = JsonParser.parseString(response);
                    JsonObject gameResponse = (JsonObject) jsonElement;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (leaveAfterDismiss)
                    finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinFinished = true;
                hideProgress();
                // The error only produces a toast; the spin is not resent.
                Toast.makeText(SpinWheelActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                if (leaveAfterDismiss)
                    finish();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Helpers.putUserId(params, "user_id");
                params.put("game_id", gameId);
                params.put("product_type", spinData.getStop_point());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK sets leaveAfterDismiss and
     * finishes at once if the update has ended; otherwise it shows a spinner that the request
     * callback removes before finishing.
     */
    public final void showResultDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                leaveAfterDismiss = true;

                if (spinFinished) {
                    finish();
                } else {
                    // Any earlier HUD is dismissed first, so the callback's hideProgress clears
                    // the one now shown.
                    SpinWheelActivity.this.hideProgress();
                    progressDialog = new KProgressHUD(SpinWheelActivity.this);
                    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progressDialog.setWindowColor(SpinWheelActivity.this.getResources().getColor(R.color.progress_bar_colour));
                    progressDialog.setAnimationSpeed(2);
                    progressDialog.show();
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public final void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
