package app.activity.handlers;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.JackpotResultsActivity;

public class JackpotResultsErrorListener implements Response.ErrorListener {

    public final JackpotResultsActivity activity;

    public JackpotResultsErrorListener(JackpotResultsActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress dialog is closed as on success, and the user is told that loading failed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if(activity.progressDialog != null)  activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
