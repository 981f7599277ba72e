/*
 * Forwards the rewarded ad's earned-reward callback to the results screen by calling claimAdReward
 * on it; no other ad callback is overridden.
 */
package com.quaretix.quiz.activity;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class AdRewardListener extends RewardedAdCallback {

    private final QuizResultsActivity activity;

    public AdRewardListener(QuizResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.claimAdReward();
    }
}
