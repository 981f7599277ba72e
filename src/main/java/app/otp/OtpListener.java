package app.otp;

/**
 * Told when the detected OTP has been put into the assist overlay's input.
 */
public interface OtpListener {
    void onOtpFilled(boolean filled);
}
