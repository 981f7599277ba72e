package app.activity.handlers;

import com.google.android.gms.ads.AdListener;
import com.quaretix.quiz.activity.QuizABCDActivity;

public class QuizAdListener extends AdListener {
    public final QuizABCDActivity activity;

    public QuizAdListener(QuizABCDActivity activity) {
        this.activity = activity;
    }

    /**
     * onAdClosed() and onAdFailedToLoad() set adShown first, then detach this listener, move to the next question
     * and load another ad, in that order.
     */
    @Override
    public void onAdClosed() {
        activity.adShown = true;
        activity.interstitialAd.setAdListener(null);
        activity.showAdOrNextQuestion();
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded() {
        activity.adShown = true;
        activity.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adShown = true;
        activity.interstitialAd.setAdListener(null);
        activity.showAdOrNextQuestion();
        activity.loadInterstitialAd();
    }
}
