/*
 * Opens the ranking page for a leaderboard row: on a click it stores the row's model as the
 * adapter's selectedModel, then passes that same model to openRanking.
 */
package app.quiz.adapter;

import android.view.View;

import com.quaretix.quiz.model.HomeModel;

public class HomeItemClickListener implements View.OnClickListener {
    public final HomeModel model;
    public final LeaderboardAdapter adapter;
    public HomeItemClickListener(LeaderboardAdapter adapter, HomeModel model){
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View view) {
        adapter.openRanking(adapter.selectedModel = model);
    }
}
