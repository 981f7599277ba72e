/*
 * Drives the interstitial ad shown between true/false questions. When the ad loads it is shown at
 * once and back presses are blocked. When it closes or fails to load, the blocking ends, this
 * listener is removed, the quiz moves to the next question and another ad is requested.
 * interstitialShown is set to true in all three cases.
 */
package app.activity.handlers;

import com.google.android.gms.ads.AdListener;
import com.quaretix.quiz.activity.TrueFalseActivity;

public class TrueFalseAdListener extends AdListener {
    public final TrueFalseActivity activity;

    public TrueFalseAdListener(TrueFalseActivity trueFalseActivity) {
        super();
        this.activity = trueFalseActivity;
    }

    // drop this listener, continue the quiz and load the next ad
    @Override
    public void onAdClosed() {

        activity.interstitialShown = true;
        activity.backPressBlocked = false;
        // Removing the listener means later events from this ad object no longer reach this
        // handler.
        activity.interstitialAd.setAdListener(null);
        activity.advanceToNextQuestion();
        activity.loadInterstitialAd();
    }

    // block back presses while the ad is on screen
    @Override
    public void onAdLoaded() {

        activity.interstitialShown = true;
        activity.backPressBlocked = true;
        activity.interstitialAd.show();
    }


    /**
     * A failed load takes the same path as a closed ad, so the quiz goes on without showing one.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.interstitialShown = true;
        activity.backPressBlocked = false;
        activity.interstitialAd.setAdListener(null);
        activity.advanceToNextQuestion();
        activity.loadInterstitialAd();
    }

}
