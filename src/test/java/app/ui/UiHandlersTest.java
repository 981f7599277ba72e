package app.ui;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.handlers.LoginClickListener;
import app.activity.handlers.LoginClickListener2;
import app.activity.handlers.LoginDelayRunnable;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.IndicatorPrefs;

import com.android.volley.VolleyError;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.Game_Type;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.model.HomeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The app.ui and handler classes: GameStart's terms and prize dialogs, and the handlers no screen creates. */
@RunWith(RobolectricTestRunner.class)
public class UiHandlersTest {

    @Before
    public void reset() {
        VolleySingleton.instance = null;
        UserSession.profile = null;
        HomeModel game = new HomeModel();
        game.game_id = "2";
        game.game_type_id = "1";
        UserSession.selectedGame = game; // as the games list keeps the tapped game
        String pkg = RuntimeEnvironment.getApplication().getPackageName(); // LoginActivity hashes the app signature
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[] {new Signature("0123456789abcdef")};
    }

    @Test
    public void gameStartsTermsAndPrizeDialogsShowTheGamesContent() throws Exception {
        try (StandInServer server = new StandInServer()) {
            GameStart screen = Robolectric.buildActivity(GameStart.class, new Intent().putExtra("EXTRA_SESSION_ID", "2")).setup().get();
            screen.findViewById(R.id.term_contiditions).performClick();
            Dialog terms = ShadowDialog.getLatestDialog();
            WebView page = terms.findViewById(R.id.terms_view);
            idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 10_000);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<h3>Mega Quiz</h3>"));
            assertTrue(server.lastRequest("game_cast_content").contains("game_id=2"));

            screen.findViewById(R.id.winner_data).performClick();
            Dialog prizes = ShadowDialog.getLatestDialog();
            RecyclerView list = prizes.findViewById(R.id.prize_list);
            idleUntil(() -> list.getAdapter() != null, 10_000);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            assertEquals(3, list.getAdapter().getItemCount());
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("1", ((TextView) first.findViewById(R.id.name)).getText().toString());
            assertEquals("300", ((TextView) first.findViewById(R.id.value_data)).getText().toString());
            prizes.findViewById(R.id.close).performClick();
            assertFalse(prizes.isShowing());
        }
    }

    @Test
    public void theHandlersNoScreenCreatesDoWhatTheirCodeSays() throws Exception {
        try (StandInServer server = new StandInServer()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            new ShareTextListener(login, "Play with me").onClick(null);
            Intent chooser = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Play with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
            new OpenUrlListener(login, "http://localhost:8089/help").onClick(null);
            Intent view = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://localhost:8089/help", view.getDataString());

            Dialog dialog = new Dialog(login);
            dialog.show();
            new StartGameClickListener(dialog, login).onClick(null); // the selected game's combos
            assertFalse(dialog.isShowing());
            Intent combos = shadowOf(login).getNextStartedActivity();
            assertEquals(Game_Type.class.getName(), combos.getComponent().getClassName());
            assertEquals("2", combos.getStringExtra("EXTRA_SESSION_ID"));

            new EmptyErrorListener().onErrorResponse(new VolleyError("offline"));
            new QuietErrorListener().onErrorResponse(new VolleyError("offline"));
            assertEquals("4", new GameTypeRequest(1, "", null, null, "4").getParams().get("game_type_id"));
            new IndicatorPrefs(login).editor.putInt("page", 2).commit();
            assertEquals(2, new IndicatorPrefs(login).preferences.getInt("page", 0));

            // the Login* handlers act on LoginActivity: send the number, start the resend countdown, verify the typed code
            ((EditText) login.findViewById(R.id.phone_number)).setText("9876543210");
            new LoginClickListener(login).onClick(null);
            idleUntil(() -> login.otpView != null, 10_000);
            assertTrue(server.lastRequest("registration").contains("mobile=9876543210"));
            assertFalse(shadowOf(login.resendTimer).hasStarted());
            new LoginDelayRunnable(login).run();
            assertTrue(shadowOf(login.resendTimer).hasStarted());
            login.otpView.setText("12345");
            new LoginClickListener2(login).onClick(null);
            assertEquals("12345", login.pendingOtp);
            idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertTrue(server.lastRequest("verifyOTP").contains("otp=12345"));
        }
    }
}
