package app.activity.handlers;

import android.graphics.Color;
import android.view.View;

import com.quaretix.quiz.activity.LoginActivity;

/**
 * Handles the verify tap. It recolours the button, stores the typed OTP on the activity, then
 * verifies that OTP for the current user.
 */
public class LoginClickListener2 implements View.OnClickListener {

    public final LoginActivity owner;

    public LoginClickListener2(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoginActivity loginActivity = owner;
        loginActivity.verifyButton.setBackgroundColor(Color.parseColor("#AEA8D7F3"));
        LoginActivity activity = owner;
        // pendingOtp is written before verifyOtp runs, so the activity holds exactly the value it
        // is asked to verify.
        activity.pendingOtp = activity.otpView.getText().toString();
        LoginActivity loginActivity1 = owner;
        loginActivity1.verifyOtp(loginActivity1.pendingOtp, loginActivity1.userId);
    }
}
