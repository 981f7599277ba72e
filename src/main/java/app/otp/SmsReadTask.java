package app.otp;

import androidx.core.content.ContextCompat;
import app.res.session.UserSession;

/**
 * Handles a success event: reads the OTP from SMS when the permission is granted
 * and then runs the submit, filler and resend actions.
 */
public class SmsReadTask implements Runnable{
    public final int eventValue;

    public final OtpController owner;


    public SmsReadTask(OtpController objectToCaputure, int value) {
        this.owner = objectToCaputure;
        this.eventValue = value;
    }
    public void run() {
        try {
            UserSession.log("insideSuccessEvent : Event value passed = " + eventValue,this);

            OtpController.onSuccessEvent(owner);

            // A result of 0 means the permission is granted. Without it, no OTP is read, but the
            // three actions below still run.
            if (ContextCompat.checkSelfPermission(owner.context,
                    "android.permission.READ_SMS") == 0) {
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
