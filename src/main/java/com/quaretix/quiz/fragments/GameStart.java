/*
 * Pre-game screen that keeps the session id from its launching intent and hands it to the terms
 * and prize dialogs and to the quiz it opens. Tapping the enter layout calls startGame(false).
 * When ads are enabled, that call either shows a loaded interstitial with a GameStartAdListener
 * attached, or waits on the two-second adTimer behind a spinner. With ads disabled, or once called
 * with true, it opens the true/false quiz for game type "2" and the ABCD quiz otherwise, passing
 * the session id and finishing this activity. progressDialog is shared state between startGame,
 * adTimer and the two dismiss helpers.
 */
package com.quaretix.quiz.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.fragment.GameStartAdListener;

import app.res.session.UserSession;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.QuizABCDActivity;
import com.quaretix.quiz.activity.TrueFalseActivity;

/**
 * Screen shown before a game. When UserSession.isAdsEnabled() is true it goes through the interstitial step, then opens
 * the quiz activity for the game type.
 */
public class GameStart extends AppCompatActivity {
    public LinearLayout gameTypeSelectionLayout;
    public LinearLayout enterLayout;

    public TextView winnerDataView;

    public TextView termsTextView;

    /**
     * Remains null when ads were disabled at creation time.
     */
    public InterstitialAd interstitialAd;

    /**
     * Holds the most recent spinner only; each new spinner replaces it after the old one is
     * dismissed.
     */
    public KProgressHUD progressDialog;


    // Started when the interstitial is not loaded yet: after two seconds the game starts without it
    public CountDownTimer adTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The static helper is used because this code runs inside the anonymous timer, where
            // the activity is reached as GameStart.this.
            hideProgressDialog(GameStart.this);
            // Removing the listener stops the GameStartAdListener from receiving events from this
            // ad after the game has been started here.
            interstitialAd.setAdListener(null);
            // Passing true skips the ad branch and goes straight to opening the quiz.
            startGame(true);
        }
    };

    public String sessionId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gamestart);//xml file
        // The ad object is only built and requested when UserSession.isAdsEnabled() is true; otherwise interstitialAd
        // stays null.
        if (UserSession.isAdsEnabled()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstial_adunitid));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        }
        gameTypeSelectionLayout = findViewById(R.id.GAME_TYPE_SELECTION_VISIBLE);
        enterLayout = findViewById(R.id.gamestart_enter);

        winnerDataView = findViewById(R.id.winner_data);
        termsTextView = findViewById(R.id.term_contiditions);


        Intent intent = getIntent();
        // Forwarded unchanged to both dialogs and to the quiz activity as EXTRA_SESSION_ID.
        sessionId = intent.getStringExtra("EXTRA_SESSION_ID");
        String prize_money = intent.getStringExtra("PRIZE_MONEY");
        String free_or_money = intent.getStringExtra("FREE_OR_MONEY");


        gameTypeSelectionLayout.setVisibility(View.VISIBLE);

        enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false means the ad step runs whenever ads are enabled.
                launchGame(GameStart.this, false);
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.showTermsDialog(GameStart.this, sessionId);
            }
        });

        winnerDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.showPrizeDialog(GameStart.this, sessionId);

            }
        });
    }


    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Same effect as dismissProgressDialog, but takes the activity explicitly so it can be called
     * from a static context.
     */
    public static void hideProgressDialog(GameStart gameStart) {
        KProgressHUD dialog = gameStart.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }


    }

    public final void startGame(boolean hasAdAlreadyBeenShown) {
        if (UserSession.isAdsEnabled() && !hasAdAlreadyBeenShown) {
            // Ads can be enabled now without an ad object existing, in which case the call repeats
            // with true and the game opens without an ad.
            if (interstitialAd == null) {
                startGame(true);
            } else {
                // The listener is attached before the loaded check, so it is also in place for the
                // later adTimer path, where onFinish removes it.
                interstitialAd.setAdListener(new GameStartAdListener(this));
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // When interstitialAd.isLoaded() is false, the two-second adTimer is started and a
                    // spinner stays up until it finishes.
                    adTimer.start();
                    // Any earlier spinner is dismissed first so that only one is kept in
                    // progressDialog.
                    dismissProgressDialog();
                    KProgressHUD dialog = new KProgressHUD(this);
                    dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    dialog.setWindowColor(getResources().getColor(R.color.progress_bar_colour));
                    dialog.setAnimationSpeed(2);
                    dialog.show();
                    progressDialog = dialog;
                }
            }
        } else {

            Intent gameIntent = new Intent(this, QuizABCDActivity.class);

            // The game type id is compared as a string, ignoring case; any value other than "2"
            // keeps the ABCD quiz.
            if (UserSession.getGame().getGame_type_id().equalsIgnoreCase("2")) {
                gameIntent = new Intent(this, TrueFalseActivity.class);
            }
            gameIntent.putExtra("EXTRA_SESSION_ID", sessionId);
            startActivity(gameIntent);
            // Finishing removes this screen from the back stack, so returning from the quiz does
            // not reopen it.
            finish();

        }
    }

    public static void launchGame(GameStart gameStart, boolean hasAdAlreadyBeenShown) {
        gameStart.startGame(hasAdAlreadyBeenShown);
    }
}
