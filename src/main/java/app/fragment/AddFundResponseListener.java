package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.quaretix.quiz.R;

import org.json.JSONObject;

/**
 * Handles a response on behalf of AddFundsFragment. On status "200" it shows the "data" message
 * and finishes the host; any other status or an unreadable answer shows the generic error toast.
 */
public class AddFundResponseListener implements Response.Listener<String> {
    public final AddFundsFragment fragment;
    public AddFundResponseListener(AddFundsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Runs for any parsed status, before the status check.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            // Any other status leaves the screen open with the generic error toast, as do parse errors.
            if ("200".equalsIgnoreCase(status)) {
                String msg = jsonObject.getString("data");
                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();


            } else {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
