package app.activity.handlers;

import com.quaretix.quiz.activity.TrueFalseActivity;

public class TrueFalseAdListener extends c.g.b.c.a.b_2 {
    public final TrueFalseActivity activity;

    public TrueFalseAdListener(TrueFalseActivity trueFalseActivity) {
        super();
        this.activity = trueFalseActivity;
    }

    // drop this listener, continue the quiz and load the next ad
    @Override
    public void a() {

        // Both the close path and the failure path clear backPressBlocked, so back is never left
        // blocked afterwards.
        activity.interstitialShown = true;
        activity.backPressBlocked = false;
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity.advanceToNextQuestion();
        activity. loadInterstitialAd();
    }

    // block back presses while the ad is on screen
    @Override
    public void d() {

        activity.interstitialShown = true;
        activity.backPressBlocked = true;
        activity.interstitialAd.a.c();
    }


    /**
     * A failed ad takes the same path as a closed one, so the quiz still advances and another ad
     * is requested.
     */
    @Override
    public void a(int errorCode) {
        activity.interstitialShown = true;
        activity.backPressBlocked = false;
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity. advanceToNextQuestion();
        activity. loadInterstitialAd();
    }

}
