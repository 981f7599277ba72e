/*
 * Volley error callback for LoyaltyBonusFragment: it first closes the progress HUD through the
 * fragment's null-checked static helper, then shows a short generic failure toast.
 */
package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.R;

public class LoyaltyBonusErrorListener implements Response.ErrorListener {
    public final LoyaltyBonusFragment fragment;

    public LoyaltyBonusErrorListener(LoyaltyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoyaltyBonusFragment.dismissProgress(fragment);
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
