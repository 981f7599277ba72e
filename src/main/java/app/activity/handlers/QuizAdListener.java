package app.activity.handlers;

import com.quaretix.quiz.activity.QuizABCDActivity;

public class QuizAdListener extends c.g.b.c.a.b_2 {
    public final QuizABCDActivity activity;

    public QuizAdListener(QuizABCDActivity activity) {
        this.activity = activity;
    }

    /**
     * Both a() overloads set adShown first, then detach this listener, move to the next question
     * and load another ad, in that order.
     */
    @Override
    public void a() {
        activity.adShown = true;
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity.showAdOrNextQuestion();
        activity.loadInterstitialAd();
    }

    @Override
    public void d() {
        activity.adShown = true;
        activity.interstitialAd.a.c();
    }

    @Override
    public void a(int errorCode) {
        activity.adShown = true;
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity.showAdOrNextQuestion();
        activity.loadInterstitialAd();
    }
}
