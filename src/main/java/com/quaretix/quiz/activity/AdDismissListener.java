package com.quaretix.quiz.activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class AdDismissListener extends RewardedAdCallback {

    private final QuizResultsActivity activity;

    public AdDismissListener(QuizResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.toString();
        activity.claimAdReward();
    }
}
