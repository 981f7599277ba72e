package com.quaretix.quiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import b.y.b_2;
import c.g.b.d.w.u;
import c.h.a.c_2;
import app.activity.handlers.JackpotResultsResponseListener;
import app.activity.handlers.JackpotResultsErrorListener;
import app.activity.handlers.JackpotRequestParams;

import com.android.volley.Request;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.JackpotTableResultModel;

import java.util.ArrayList;

public class JackpotResultsActivity extends AppCompatActivity {

     public c_2 progressDialog;
     public String gameTypeId;
     public RecyclerView resultsRecycler;

     public ArrayList<JackpotTableResultModel> results;
     public TextView winnerList, nextDate;

    @Override
    public void onBackPressed() {
        OtpManager.clear();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_results);

        Intent bundle = getIntent();
        gameTypeId = bundle.getStringExtra("game_type_id");

        resultsRecycler = findViewById(R.id.jackpotresults);
        winnerList = findViewById(R.id.winnerlist);
        nextDate = findViewById(R.id.next_date);

        progressDialog = new c_2(this);
        progressDialog.a(c_2.c_3.SPIN_INDETERMINATE);
        progressDialog.c_4 = getResources().getColor(R.color.progress_bar_colour);
        progressDialog.f = 2;
        progressDialog.b();
        JackpotRequestParams requestParams = new JackpotRequestParams(this,
                Request.Method.POST,
                u.d("jackpot_details"),
                new JackpotResultsResponseListener(this),
                new JackpotResultsErrorListener(this));
        b_2.c(this).a(requestParams);
    }

    public static RecyclerView getResultsRecycler(JackpotResultsActivity jackpotResultsActivity) {
        return jackpotResultsActivity.resultsRecycler;
    }
}
