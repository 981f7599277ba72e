/*
 * Marks the controller's OTP as detected and updates its assist fragment: sets the status text,
 * fills the input with the OTP, notifies the listener, then shows the detection state.
 */
package app.otp;

import app.res.session.UserSession;

import com.quaretix.quiz.R;

/**
 * Changes are made in the UI to show OTP has been detected
 */
public class OtpDetectedTask implements Runnable{
    public final OtpController owner;

    public OtpDetectedTask(OtpController owner) {
        this.owner = owner;
    }
    public void run() {
        try {
            owner.assistFragment.setStatus(owner.context.getString(R.string.otp_detected));
            owner.otpDetected = true;
            if (owner.assistFragment.otpInput != null) {
                owner.assistFragment.otpInput.setText(owner.otp);
                // The listener is told only when there is an input to fill.
                if (owner.otpListener != null) {
                    owner.otpListener.onOtpFilled(true);
                }
            }
            owner.assistFragment.showDetected(owner.detectionState);
        } catch (Exception e) {
            e.printStackTrace();
            UserSession.log("EXCEPTION", e);
        }
    }
}
