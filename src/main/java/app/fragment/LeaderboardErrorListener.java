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
    public final LeaderboardFragment fragment;

    public LeaderboardErrorListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LeaderboardFragment.getShimmerView(fragment).setVisibility(View.GONE);
        LeaderboardFragment.getShimmerView(fragment).stopShimmer();
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
