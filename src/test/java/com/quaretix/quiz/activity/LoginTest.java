/*
 * Runs OTP sign-in through LoginActivity under Robolectric, with a StandInServer answering the
 * app's requests and keeping the issued codes in its store. Before each test, signedApp resets the
 * shared test state and gives the package a signature. requestOtp types a number, taps go_now and
 * waits for the OTP dialog. login then enters the code the store issued for that number and
 * returns the activity the app started next. The tests check where new and known users are sent,
 * which numbers are refused before any request goes out, and that the dialog stays usable after a
 * wrong code, a resend and a closed server.
 */
package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.res.session.UserSession;

import com.mukesh.OtpView;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Login by OTP from the launcher screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void signedApp() throws Exception {
        TestSupport.reset();
        // an installed app is signed; AppSignatureHelper hashes that signature into the OTP request
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getInternalMutablePackageInfo edits the package info that the shadow package manager
        // hands back, so later signature lookups for this package see this one-element array.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature("0123456789abcdef")};
    }

    private static Dialog requestOtp(LoginActivity activity, String mobile) throws Exception {
        ((EditText) activity.findViewById(R.id.phone_number)).setText(mobile);
        activity.findViewById(R.id.go_now).performClick();
        // The latest dialog alone is not enough: another dialog can be the latest one for a while,
        // so the wait also requires otp_view inside it. The wait gives up at the 10_000 limit.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_view) != null, 10_000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a fresh LoginActivity on each call, so two logins in one test do not share screen
     * state.
     */
    private static Intent login(StandInServer server, String mobile) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = requestOtp(activity, mobile);
        ((OtpView) dialog.findViewById(R.id.otp_view)).setText(server.store.otpForMobile(mobile));
        // peekNextStartedActivity waits without consuming; getNextStartedActivity then takes the
        // intent off the queue.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToSignupAndKnownUserToDashboard() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // 9876543210 has no name in the store, so login takes the signup path. The first user
            // gets id "1", both in the intent extra and in the UserSession profile.
            Intent next = login(server, "9876543210");
            assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("user_id"));
            assertEquals("1", UserSession.getProfile().getUser_id());

            // Giving the record for 9876543211 a name before it logs in makes that login take the
            // known-user path to DashBoard, with the name copied into the session profile.
            server.store.userByMobile("9876543211").put("name", "Asha");
            next = login(server, "9876543211");
            assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
            assertEquals("Asha", UserSession.getProfile().getName());
        }
    }

    @Test
    public void badNumbersAreRefusedAndAWrongOtpShowsTheServersMessage() throws Exception {
        try (StandInServer server = new StandInServer()) {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            EditText phone = activity.findViewById(R.id.phone_number);
            // Three refused shapes: too short, a leading zero, and a leading '+'. Each tap is
            // meant to be rejected locally.
            for (String bad : new String[] {"98765", "0987654321", "+919876543210"}) {
                phone.setText(bad);
                activity.findViewById(R.id.go_now).performClick();
            }
            // Idling flushes the three toasts. The count of 3 shows each number was refused, and
            // the null lastRequest shows no registration call reached the server.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Remove '+' as first digit & enter your 10 digit mobile number ", ShadowToast.getTextOfLatestToast());
            assertEquals(3, ShadowToast.shownToastCount());
            assertNull(server.lastRequest("registration"));

            Dialog dialog = requestOtp(activity, "9876543212");
            String otp = server.store.otpForMobile("9876543212");
            ((OtpView) dialog.findViewById(R.id.otp_view)).setText(otp.equals("111111") ? "222222" : "111111");
            idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Verify with the same wrong code: the dialog is back for another try
            int toasts = ShadowToast.shownToastCount();
            // The wait is on the toast count growing, not on the text, because "Invalid OTP" is
            // already the latest toast and would match at once.
            dialog.findViewById(R.id.verify).performClick();
            idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10_000);
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.verify).getVisibility());

            // the resend link works again once its countdown ends
            View resend = dialog.findViewById(R.id.linear_resend);
            resend.performClick();
            // Advances the main looper's clock by 12 seconds, which is enough to let the resend
            // countdown run out and re-enable the link.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertTrue(resend.isEnabled());

            // no answer from the server: the user is told so and can verify again
            server.close();
            // The server is closed now, so verify gets no answer. The test expects the generic
            // something_went_wrong toast, with the dialog and its verify button still there.
            dialog.findViewById(R.id.verify).performClick();
            idleUntil(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.verify).getVisibility());
        }
    }
}
