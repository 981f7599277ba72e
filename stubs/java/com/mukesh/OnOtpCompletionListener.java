// Stand-in for the listener of com.mukesh:otpview (OnOtpCompletionListener), which is not served here.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
