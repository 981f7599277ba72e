package app.otp;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import app.res.session.UserSession;

/**
 * Handles a success event: reads the OTP from SMS when the permission is granted
 * and then runs the submit, filler and resend actions.
 */
public class SmsReadTask implements Runnable{
    public final int eventValue;

    public final OtpController owner;


    public SmsReadTask(OtpController owner, int value) {
        this.owner = owner;
        this.eventValue = value;
    }
    public void run() {
        try {
            UserSession.log("insideSuccessEvent : Event value passed = " + eventValue,this);

            OtpController.onSuccessEvent(owner);

            // Without the permission no OTP is read, but the
            // three actions below still run.
            if (ContextCompat.checkSelfPermission(owner.context,
                    Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                // With no READ_OTP action, this falls back to the inbox scan, unless smsRead is
                // already set.
                if (owner.actions.get("READ_OTP") == null) {
                    UserSession.log("Reading existing messages.",this);
                    if(!owner.smsRead)
                        owner.readExistingMessages(owner.context);
                }else {
                    UserSession.log("Reading current message.",this);
                    owner.runAction("READ_OTP");
                }
            }

            owner.runAction("SUBMIT_BTN");
            owner.runAction("FILLER_FROM_CODE");
            owner.runAction("RESEND_BUTTON");


        } catch (Exception e) {

            UserSession.log("Any Exception in OTP Flow"+e.getMessage(), this);
            e.printStackTrace();
            UserSession.log("EXCEPTION", e);
        }
    }
}
