package app.otp;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The assist overlay shown over a payment page: a status line and the OTP input. It can be minimized
 * to the status line alone; a detected OTP opens it again.
 */
public class AssistFragment extends Fragment {
    public TextView statusView;
    public EditText otpInput;
    public LinearLayout body;
    public int detectionState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        statusView = new TextView(inflater.getContext());
        root.addView(statusView);

        body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        otpInput = new EditText(inflater.getContext());
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpInput.setGravity(Gravity.CENTER);
        body.addView(otpInput);
        root.addView(body);
        return root;
    }

    public void setStatus(String status) {
        if (statusView != null) {
            statusView.setText(status);
        }
    }

    /** Leaves only the status line. */
    public void minimize() {
        if (body != null) {
            body.setVisibility(View.GONE);
        }
    }

    /** Opens the overlay again so the filled OTP shows; state tells where the OTP came from. */
    public void showDetected(int state) {
        detectionState = state;
        if (body != null) {
            body.setVisibility(View.VISIBLE);
        }
    }
}
