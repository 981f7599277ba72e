package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles a response on behalf of AddFundsFragment. On status "200" it shows the "data" message
 * and finishes the host.
 */
public class LogoutResponseListener implements Response.Listener<String> {
    public final AddFundsFragment fragment;
    public LogoutResponseListener(AddFundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        String strResponse = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(strResponse);
            String status = jsonObject.getString("status");
            // Runs for any parsed status, before the status check.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            // Any other status leaves the screen open. Parse errors are only printed.
            if ("200".equalsIgnoreCase(status)) {
                String msg = jsonObject.getString("data");
                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
