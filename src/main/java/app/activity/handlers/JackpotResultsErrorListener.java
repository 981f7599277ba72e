package app.activity.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.activity.JackpotResultsActivity;

public class JackpotResultsErrorListener implements Response.ErrorListener {

    public final JackpotResultsActivity activity;

    public JackpotResultsErrorListener(JackpotResultsActivity v) {
        this.activity = v;
    }

    /**
     * The error itself is not shown; the progress dialog is closed as on success.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null)  activity.progressDialog.dismiss();
    }
}
