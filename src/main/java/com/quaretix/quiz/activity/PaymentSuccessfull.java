/*
 * Shows a payment confirmation screen, records the paid state and the paid table in shared
 * preferences, then sends the user onward. onCreate reads the amount and session id from the
 * launching intent, stores the flags and wires two buttons. The next button chooses among the
 * dashboard, a multiple-choice quiz or a true/false quiz, based on the navigation extra and the
 * game held in UserSession. The back button and the system back action both end in openDashboard.
 */
package com.quaretix.quiz.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.res.session.UserSession;

import com.quaretix.quiz.R;

public class PaymentSuccessfull extends AppCompatActivity {

    public ImageView backButton;
    public TextView amountView;

    public CardView nextButton;
    public String sessionId;


    /**
     * The default back handling runs first, then openDashboard starts the dashboard and finishes
     * this screen, so back from here always lands on the dashboard.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openDashboard();
    }

    /**
     * Opens the dashboard with extra "defaulttab" set to 1, then finishes this screen so it is not
     * left on the back stack.
     */
    public final void openDashboard() {
        Intent intent = new Intent(this, DashBoard.class);
        intent.putExtra("defaulttab", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successfull);

        amountView = findViewById(R.id.money);
        backButton = findViewById(R.id.back_button);

        // Routes through onBackPressed so the on-screen button and the system back key behave the
        // same.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        Intent in = getIntent();
        String totalAmount = in.getStringExtra("TOTAL_AMOUNT_TO_BE_PAY");

        sessionId = in.getStringExtra("EXTRA_SESSION_ID");

        String gametype = in.getStringExtra("GAME_TYPE_SELECTION");
        // Marks the game as paid: PAID and GAME_TYPE_SELECTION are both stored as "1" in the
        // GAME_TABLE_ID file, whatever game type the intent carried.
        SharedPreferences preferences = getSharedPreferences("GAME_TABLE_ID", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PAID", "1");
        editor.putString("GAME_TYPE_SELECTION", "1");
        editor.apply();
        editor.commit();

        // Saves the session id from the intent as TABLE_ID, so later screens can read which table
        // was paid for.
        SharedPreferences tablePreferences = getSharedPreferences("GET_PERTICULAR_TABLE_ID", MODE_PRIVATE);
        SharedPreferences.Editor tableEditor = tablePreferences.edit();
        tableEditor.putString("TABLE_ID", sessionId);
        tableEditor.commit();
        tableEditor.apply();

        // The amount text from the intent is shown as-is after a currency symbol; it is not parsed
        // or formatted.
        amountView.setText("\u20B9" + totalAmount);

        nextButton = findViewById(R.id.next);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The dashboard wins when the caller asked for it (navigation "dashboard", in
                    // any case) or the current game is marked not eligible ("0"). Otherwise a quiz
                    // starts: for example, game_type_id "2" opens TrueFalseActivity and any other
                    // value keeps QuizABCDActivity.
                    if ("dashboard".equalsIgnoreCase(getIntent().getStringExtra("navigation"))
                            || "0".equalsIgnoreCase(UserSession.getGame().getIs_eligible())) {
                        openDashboard();
                    } else {

                        Intent intent = new Intent(PaymentSuccessfull.this, QuizABCDActivity.class);

                        if(UserSession.getGame().getGame_type_id().equalsIgnoreCase("2")){

                            intent = new Intent(PaymentSuccessfull.this, TrueFalseActivity.class);
                        }
                        // The quiz screen receives the same session id that this screen was given.
                        intent.putExtra("EXTRA_SESSION_ID", sessionId);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Any failure while choosing, such as a null game from UserSession, falls back
                    // to the dashboard.
                    e.printStackTrace();
                    openDashboard();
                }
            }
        });

    }
}
