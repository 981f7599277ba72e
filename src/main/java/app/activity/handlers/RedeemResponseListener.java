/*
 * Closes the redeem progress indicator. Only when the JSON status is "200" does it cache the data
 * string under "vouchers", replace the activity's voucher list with the Gson-parsed one and ask
 * the activity to show it. Exceptions are printed.
 */
package app.activity.handlers;

import app.storage.PrefsCache;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.quaretix.quiz.activity.RedeemQPointsActivity;

import org.json.JSONObject;

public class RedeemResponseListener implements Response.Listener<String> {
    public final RedeemQPointsActivity activity;

    public RedeemResponseListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        RedeemQPointsActivity.dismissProgress(activity);
        try {
            JSONObject jSONObject = new JSONObject(response);
            if ("200".equalsIgnoreCase(jSONObject.getString("status"))) {
                // Clearing empties the old list object, so a parse failure below still leaves that
                // object empty.
                activity.vouchers.clear();
                String jsondata = jSONObject.getString("data");
                PrefsCache.getInstance().putString("vouchers", jsondata);
                activity.vouchers = new Gson().fromJson(jsondata, new VoucherListType(this).getType());
                RedeemQPointsActivity.showVouchers(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
