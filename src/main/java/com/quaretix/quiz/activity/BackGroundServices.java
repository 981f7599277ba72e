/*
 * Activity that only inflates the activity_back_ground_services layout. It adds no views,
 * listeners or state of its own.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaretix.quiz.R;

public class BackGroundServices extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_ground_services);
    }
}
