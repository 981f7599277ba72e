/*
 * Click handler for the OTP verify button: it tints the button, stores the entered text as the
 * pending OTP, then passes that text with the owner's user id to verifyOtp.
 */
package app.activity.handlers;

import android.graphics.Color;
import android.view.View;

import com.quaretix.quiz.activity.LoginActivity;

public class VerifyOtpClickListener implements View.OnClickListener {

    public final LoginActivity owner;

    public VerifyOtpClickListener(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.verifyButton.setBackgroundColor(Color.parseColor("#AEA8D7F3"));
        owner.pendingOtp = owner.otpView.getText().toString();
        owner.verifyOtp(owner.pendingOtp, owner.userId);
    }
}
