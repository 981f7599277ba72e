/*
 * Volley error callback for PromocodeFragment: it shows a short "something went wrong" toast, then
 * asks the fragment to dismiss its progress indicator.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.quaretix.quiz.R;

public class ErrorToastListener implements Response.ErrorListener {
    public final PromocodeFragment fragment;

    public ErrorToastListener(PromocodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        fragment.dismissProgress();
    }
}
