/*
 * Calls listeners, runnables, a request and a prefs wrapper directly, outside any screen, and
 * checks the intents, requests, preferences and toasts they produce. Every case runs on one
 * LoginActivity backed by a StandInServer. Before each test, a selected game with id "2" is set in
 * UserSession and the package is given a fixed signature. The login steps must run in order: send
 * the number, start the resend countdown, then verify the typed code.
 */
package app.ui;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.EditText;

import app.activity.handlers.LoginClickListener;
import app.activity.handlers.VerifyOtpClickListener;
import app.activity.handlers.LoginDelayRunnable;
import app.res.session.UserSession;
import app.storage.IndicatorPrefs;

import com.android.volley.VolleyError;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.activity.Game_Type;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.model.HomeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The app.ui and handler classes that no screen creates do what their code says. */
@RunWith(RobolectricTestRunner.class)
public class UiHandlersTest {

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
        HomeModel game = new HomeModel();
        game.game_id = "2";
        game.game_type_id = "1";
        UserSession.selectedGame = game; // as the games list keeps the tapped game
        String pkg = RuntimeEnvironment.getApplication().getPackageName(); // LoginActivity hashes the app signature
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature("0123456789abcdef")};
    }

    @Test
    public void theHandlersNoScreenCreatesDoWhatTheirCodeSays() throws Exception {
        try (StandInServer server = new StandInServer()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Each listener is called directly with a null view; the activity records what it
            // would have started.
            new ShareTextListener(login, "Play with me").onClick(null);
            Intent chooser = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the share intent in EXTRA_INTENT, and the text is read from that
            // inner intent.
            assertEquals("Play with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            new OpenUrlListener(login, "http://localhost:8089/help").onClick(null);
            Intent view = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://localhost:8089/help", view.getDataString());

            Dialog dialog = new Dialog(login);
            dialog.show();
            // The dialog is dismissed and the game type screen is started for the selected game.
            new StartGameClickListener(dialog, login).onClick(null); // the selected game's combos
            assertFalse(dialog.isShowing());
            Intent combos = shadowOf(login).getNextStartedActivity();
            assertEquals(Game_Type.class.getName(), combos.getComponent().getClassName());
            assertEquals("2", combos.getStringExtra("EXTRA_SESSION_ID"));

            // These error listeners are only checked to run without throwing.
            new EmptyErrorListener().onErrorResponse(new VolleyError("offline"));
            new QuietErrorListener().onErrorResponse(new VolleyError("offline"));
            // The last constructor argument comes back as the game_type_id parameter.
            assertEquals("4", new GameTypeRequest(1, "", null, null, "4").getParams().get("game_type_id"));
            new IndicatorPrefs(login).editor.putInt("page", 2).commit();
            // A value written through one IndicatorPrefs instance is read back through a new one.
            assertEquals(2, new IndicatorPrefs(login).preferences.getInt("page", 0));

            // the Login* handlers act on LoginActivity: send the number, start the resend countdown, verify the typed code
            ((EditText) login.findViewById(R.id.phone_number)).setText("9876543210");
            new LoginClickListener(login).onClick(null);
            // The code field exists only after the registration request has returned.
            idleUntil(() -> login.otpView != null, 10_000);
            assertTrue(server.lastRequest("registration").contains("mobile=9876543210"));
            // The resend countdown does not start with the request; it starts only when
            // LoginDelayRunnable runs.
            assertFalse(shadowOf(login.resendTimer).hasStarted());
            new LoginDelayRunnable(login).run();
            assertTrue(shadowOf(login.resendTimer).hasStarted());
            login.otpView.setText("12345");
            new VerifyOtpClickListener(login).onClick(null);
            // The typed code is stored as soon as the click is handled, before the server answers.
            assertEquals("12345", login.pendingOtp);
            // The server rejects 12345, and the activity shows its reply as a toast.
            idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertTrue(server.lastRequest("verifyOTP").contains("otp=12345"));
        }
    }
}
