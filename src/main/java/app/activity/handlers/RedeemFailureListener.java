package app.activity.handlers;

import android.util.Log;

import com.quaretix.quiz.activity.RedeemQPointsActivity;

public class RedeemFailureListener implements c.b.c.q.a_2 {
    public final RedeemQPointsActivity activity;

    public RedeemFailureListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.c.u volleyError) {
        // Closes the progress dialog on failure. The error is only logged, not shown to the user.
        RedeemQPointsActivity.dismissProgress(activity);
        Log.d("TAG", "onErrorResponse: " + volleyError.getMessage());
    }
}
