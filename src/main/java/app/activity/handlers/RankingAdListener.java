package app.activity.handlers;

import com.quaretix.quiz.activity.RankingPage;

public class RankingAdListener extends c.g.b.c.a.b_2 {
    public final RankingPage activity;

    public RankingAdListener(RankingPage activity) {
        this.activity = activity;
    }

    /**
     * Unlike the quiz listener, no flag is set here. Both a() overloads detach this listener and
     * load another ad.
     */
    @Override
    public void a() {
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity.loadInterstitialAd();
    }

    @Override
    public void d() {
        activity.interstitialAd.a.c();
    }

    @Override
    public void a(int errorCode) {
        String str = "onAdFailedToLoad " + errorCode;
        activity.interstitialAd.a((c.g.b.c.a.b_2) null);
        activity.loadInterstitialAd();
    }
}
