package app.activity.handlers;

import android.util.Log;

import com.quaretix.quiz.activity.RedeemQPointsActivity;

public class RedeemErrorListener implements c.b.c.q.a_2 {
    public final RedeemQPointsActivity activity;

    public RedeemErrorListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.c.u volleyError) {
        // Closes the progress dialog on failure too. The error is only logged, not shown to the
        // user.
        RedeemQPointsActivity.dismissProgress(activity);
        Log.d("TAG", "onErrorResponse: " + volleyError.getMessage());
    }
}
