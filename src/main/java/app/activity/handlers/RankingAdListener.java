package app.activity.handlers;

import com.google.android.gms.ads.AdListener;
import com.quaretix.quiz.activity.RankingPage;

public class RankingAdListener extends AdListener {
    public final RankingPage activity;

    public RankingAdListener(RankingPage activity) {
        this.activity = activity;
    }

    /**
     * Unlike the quiz listener, no flag is set here. onAdClosed() and onAdFailedToLoad() detach this listener and
     * load another ad.
     */
    @Override
    public void onAdClosed() {
        activity.interstitialAd.setAdListener(null);
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.interstitialAd.setAdListener(null);
        activity.loadInterstitialAd();
    }
}
