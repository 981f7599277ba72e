package app.activity.handlers;

import android.widget.Toast;

import com.quaretix.quiz.activity.RedeemQPointsActivity;

import org.json.JSONObject;

public class RedeemResultListener implements c.b.c.q.b_2 {
    public final RedeemQPointsActivity activity;

    public RedeemResultListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        String response = (String) result;
        RedeemQPointsActivity.dismissProgress(activity);
        try {
            String str = "onResponse: " + response;
            JSONObject jSONObject = new JSONObject(response);
            // On "200" the server message is shown and the points are reduced locally.
            if ("200".equalsIgnoreCase(jSONObject.getString("status"))) {
                Toast.makeText(activity, jSONObject.getString("data"), 0).show();
                RedeemQPointsActivity.showVouchers(activity);
                // Qpoints is held as text. For example, "500" minus totalPoints 120.0 gives 380.
                // The long cast drops any fraction, so 380.7 becomes 380. A non-numeric value
                // throws and skips the update.
                long availablePoints = (long) (Double.parseDouble(c.g.b.d.w.u.b().getQpoints()) - activity.totalPoints);
                c.g.b.d.w.u.b().setQpoints(String.valueOf(availablePoints));
                activity.availablePointsView.setText(c.g.b.d.w.u.b().getQpoints());
            } else if (jSONObject.has("data")) {
                Toast.makeText(activity, jSONObject.getString("data"), 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
