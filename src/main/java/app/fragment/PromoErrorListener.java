/*
 * On a failed promo-code check, closes the progress dialog if there is one, shows the generic
 * error toast and dismisses the bottom sheet, matching the non-200 path of PromoCheckListener.
 */
package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.R;

public class PromoErrorListener implements Response.ErrorListener {
    public final PromocodeFragment fragment;
    public PromoErrorListener(PromocodeFragment promocodeFragment) {
        this.fragment = promocodeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PromocodeFragment.dismissProgressOf(this.fragment);
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT).show();
        this.fragment.dismiss();
    }
}
