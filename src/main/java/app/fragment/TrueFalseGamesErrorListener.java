package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;
import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * Stops TrueFalseGamesFragment's loading placeholder and shows the generic error toast.
 */
public class TrueFalseGamesErrorListener implements Response.ErrorListener {
    public final TrueFalseGamesFragment fragment;

    public TrueFalseGamesErrorListener(TrueFalseGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.shimmerView.setVisibility(View.GONE);
        fragment.shimmerView.stopShimmer();
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
