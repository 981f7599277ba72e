/*
 * Volley calls onErrorResponse when a FreeGameFragment request fails, ending that screen's loading
 * state.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;
import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * Hides FreeGameFragment's progress and shows the generic error toast.
 */
public class FreeGameErrorListener implements Response.ErrorListener {
    public final FreeGameFragment owner;

    public FreeGameErrorListener(FreeGameFragment freeGameFragment) {
        this.owner = freeGameFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // progressBar is not null-checked here, so the fragment must assign it before any request
        // can fail.
        owner.progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.getContext(), owner.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
