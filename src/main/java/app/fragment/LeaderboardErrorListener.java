/*
 * Volley calls onErrorResponse when a leaderboard page's game table request fails, ending the
 * loading state that page started in onCreateView.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;
import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * Stops the leaderboard's loading placeholder and shows the generic error toast.
 */
public class LeaderboardErrorListener implements Response.ErrorListener {
    public final LeaderboardPageFragment fragment;

    public LeaderboardErrorListener(LeaderboardPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No null check is needed because onCreateView assigns the shimmer before it queues this
        // request.
        LeaderboardPageFragment.getShimmerView(fragment).setVisibility(View.GONE);
        LeaderboardPageFragment.getShimmerView(fragment).stopShimmer();
        // The recycler stays hidden, so after an error the page shows neither list nor
        // placeholder.
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
