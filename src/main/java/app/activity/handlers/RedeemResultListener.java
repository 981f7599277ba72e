/*
 * Handles the reply to a redeem order. On status "200" it shows the server's message, shows the
 * vouchers again and lowers the cached points balance. Otherwise it only shows the "data" text, if
 * present, as a toast.
 */
package app.activity.handlers;

import android.widget.Toast;

import app.res.session.UserSession;

import com.android.volley.Response;
import com.quaretix.quiz.activity.RedeemQPointsActivity;

import org.json.JSONObject;

public class RedeemResultListener implements Response.Listener<String> {
    public final RedeemQPointsActivity activity;

    public RedeemResultListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        RedeemQPointsActivity.dismissProgress(activity);
        try {
            JSONObject jSONObject = new JSONObject(response);
            if ("200".equalsIgnoreCase(jSONObject.getString("status"))) {
                Toast.makeText(activity, jSONObject.getString("data"), Toast.LENGTH_SHORT).show();
                RedeemQPointsActivity.showVouchers(activity);
                // The stored balance string is parsed as a double, activity.totalPoints is
                // subtracted and the result is truncated to a long: "120.5" minus 50 gives 70.5,
                // stored as "70". A non-numeric balance throws, which is caught below after the
                // toast and voucher display have already run.
                long availablePoints = (long) (Double.parseDouble(UserSession.getProfile().getQpoints()) - activity.totalPoints);
                UserSession.getProfile().setQpoints(String.valueOf(availablePoints));
                activity.availablePointsView.setText(UserSession.getProfile().getQpoints());
            } else if (jSONObject.has("data")) {
                Toast.makeText(activity, jSONObject.getString("data"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
