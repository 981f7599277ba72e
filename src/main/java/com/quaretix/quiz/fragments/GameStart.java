package com.quaretix.quiz.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.fragment.GameStartAdListener;

import c.g.b.c.a.b_2;
import c.g.b.c.a.d_2;
import c.g.b.c.a.g_2;
import c.g.b.d.w.u;
import c.h.a.c_2;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.QuizABCDActivity;
import com.quaretix.quiz.activity.TrueFalseActivity;

/**
 * Screen shown before a game. When u.h() is true it goes through the interstitial step, then opens
 * the quiz activity for the game type.
 */
public class GameStart extends AppCompatActivity {
    public LinearLayout gameTypeSelectionLayout;
    public LinearLayout enterLayout;

    public TextView winnerDataView;

    public TextView termsTextView;

    public g_2 interstitialAd;

    public c_2 progressDialog;


    // Started when the interstitial is not loaded yet: after two seconds the game starts without it
    public CountDownTimer adTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hideProgressDialog(GameStart.this);
            interstitialAd.a((b_2) null);
            // Passing true skips the ad branch, so the game opens even without the ad.
            startGame(true);
        }
    };

    public String sessionId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gamestart);//xml file
        // The ad object is only built and requested when u.h() is true; otherwise interstitialAd
        // stays null.
        if (u.h()) {
            interstitialAd = new g_2(this);
            interstitialAd.a(getString(R.string.interstial_adunitid));
            d_2 adRequest = new d_2.a_2().a();
            interstitialAd.a.a(adRequest.a);

        }
        gameTypeSelectionLayout = findViewById(R.id.GAME_TYPE_SELECTION_VISIBLE);
        enterLayout = findViewById(R.id.gamestart_enter);

        winnerDataView = findViewById(R.id.winner_data);
        termsTextView = findViewById(R.id.term_contiditions);


        Intent intent = getIntent();
        sessionId = intent.getStringExtra("EXTRA_SESSION_ID");
        String prize_money = intent.getStringExtra("PRIZE_MONEY");
        String free_or_money = intent.getStringExtra("FREE_OR_MONEY");


        gameTypeSelectionLayout.setVisibility(View.VISIBLE);

        enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false sends the Enter tap through the ad step first.
                launchGame(GameStart.this, false);
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u.c(GameStart.this, sessionId);
            }
        });

        winnerDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                u.b(GameStart.this, sessionId);

            }
        });
    }


    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.a();
        }
    }


    /**
     * Static twin of dismissProgressDialog, used from the adTimer callback; the dialog exists only
     * while waiting for the ad.
     */
    public static void hideProgressDialog(GameStart gameStart) {
        c_2 dialog = gameStart.progressDialog;
        if (dialog != null) {
            dialog.a();
        }


    }

    public final void startGame(boolean hasAdAlreadyBeenShown) {
        if (u.h() && !hasAdAlreadyBeenShown) {
            // With no ad object, the method calls itself with true and goes straight to the game.
            if (interstitialAd == null) {
                startGame(true);
            } else {
                interstitialAd.a(new GameStartAdListener(this));
                if (interstitialAd.a()) {
                    interstitialAd.a.c();
                } else {
                    // When interstitialAd.a() is false, the two-second adTimer is started and a
                    // spinner stays up until it finishes.
                    adTimer.start();
                    // Any earlier spinner is dismissed before the new one replaces the field, so
                    // none is left on screen.
                    dismissProgressDialog();
                    c_2 dialog = new c_2(this);
                    dialog.a(c_2.c_3.SPIN_INDETERMINATE);
                    dialog.c_4 = getResources().getColor(R.color.progress_bar_colour);
                    dialog.f = 2;
                    dialog.b();
                    progressDialog = dialog;
                }
            }
        } else {

            Intent gameIntent = new Intent(this, QuizABCDActivity.class);

            // A game type id of "2", ignoring case, opens TrueFalseActivity; every other id keeps
            // QuizABCDActivity.
            if (u.c().getGame_type_id().equalsIgnoreCase("2")) {
                gameIntent = new Intent(this, TrueFalseActivity.class);
            }
            gameIntent.putExtra("EXTRA_SESSION_ID", sessionId);
            startActivity(gameIntent);
            // Finishing here means Back from the game does not return to this screen.
            finish();

        }
    }

    public static void launchGame(GameStart gameStart, boolean hasAdAlreadyBeenShown) {
        gameStart.startGame(hasAdAlreadyBeenShown);
    }
}
