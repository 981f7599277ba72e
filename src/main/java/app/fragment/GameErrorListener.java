/*
 * Holds the GameListFragment whose game table request failed and reaches its placeholder through
 * the static getShimmerView accessor; the RecyclerView stays hidden, as onCreateView left it
 * before queuing the request.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;
import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * Receives request errors for GameListFragment: stops the loading placeholder and shows the generic
 * error toast.
 */
public class GameErrorListener implements Response.ErrorListener {
    public final GameListFragment fragment;

    public GameErrorListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hiding and then stopping the shimmer reverses the visible, running state set before the
        // request was queued; the error itself is not read.
        GameListFragment.getShimmerView(fragment).setVisibility(View.GONE);
        GameListFragment.getShimmerView(fragment).stopShimmer();
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
