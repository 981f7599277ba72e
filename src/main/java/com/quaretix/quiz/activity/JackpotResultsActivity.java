/*
 * Shows jackpot results for the game type passed in the "game_type_id" extra. onCreate shows a
 * spinner, then queues a JackpotRequestParams POST to "jackpot_details" with response and error
 * handlers that each receive this activity. The fields are public, and getResultsRecycler exposes
 * the recycler of a given instance.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.activity.handlers.JackpotResultsResponseListener;
import app.activity.handlers.JackpotResultsErrorListener;
import app.activity.handlers.JackpotRequestParams;

import com.android.volley.Request;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotTableResultModel;

import java.util.ArrayList;

public class JackpotResultsActivity extends AppCompatActivity {

     public KProgressHUD progressDialog;
     public String gameTypeId;
     public RecyclerView resultsRecycler;

     public ArrayList<JackpotTableResultModel> results;
     public TextView winnerList, nextDate;

    @Override
    public void onBackPressed() {
        // Runs BackNavigation.onBack, then finish closes this screen in place of the default back
        // behaviour.
        BackNavigation.onBack();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_results);

        Intent intent = getIntent();
        gameTypeId = intent.getStringExtra("game_type_id");

        resultsRecycler = findViewById(R.id.jackpotresults);
        winnerList = findViewById(R.id.winnerlist);
        nextDate = findViewById(R.id.next_date);

        // Shown before the request is queued and not dismissed anywhere in this class.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
        progressDialog.setAnimationSpeed(2);
        progressDialog.show();
        JackpotRequestParams requestParams = new JackpotRequestParams(this,
                Request.Method.POST,
                UserSession.getUrl("jackpot_details"),
                new JackpotResultsResponseListener(this),
                new JackpotResultsErrorListener(this));
        VolleySingleton.getInstance(this).requestQueue.add(requestParams);
    }

    /**
     * Static accessor that returns the given instance's results recycler.
     */
    public static RecyclerView getResultsRecycler(JackpotResultsActivity jackpotResultsActivity) {
        return jackpotResultsActivity.resultsRecycler;
    }
}
