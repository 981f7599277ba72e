/*
 * Displays the game history layout only; this activity has no code beyond inflating it.
 */
package com.quaretix.quiz.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaretix.quiz.R;

public class Game_History extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game__history);
    }
}
