/*
 * Volley calls onErrorResponse when a request fails. The fragment's progressDialog is read at that
 * moment, not at construction, so a dialog created after this listener is still dismissed.
 */
package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.quaretix.quiz.R;

/**
 * Receives request errors for AddFundsFragment: dismisses its spinner and shows the generic error toast.
 */
public class AddFundErrorListener implements Response.ErrorListener {
    public final AddFundsFragment fragment;
    public AddFundErrorListener(AddFundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null check lets a failure arrive before any spinner was created without throwing.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
