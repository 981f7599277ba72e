package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.database.QuizDatabaseHelper;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.google.gson.Gson;
import com.quaretix.quiz.model.Profile;
import com.quaretix.quiz.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The storage parts the jobs rest on: SQLite questions, the prefs cache and the session. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseStoresUpdatesAndSumsAnswers() {
        QuizDatabaseHelper db = new QuizDatabaseHelper(context);
        for (int i = 1; i <= 6; i++) {
            db.insertQuestion(new QuestionModel(String.valueOf(i), "q" + i, "text", "1", "2", "3", "4", "1",
                    null, null, null, null, null, null, null, null));
        }
        assertEquals("q3", db.findQustId("q3"));
        assertEquals("", db.findQustId("missing"));
        // answers: question 3 right for 4 points, question 6 wrong
        db.updateAnswer("3", "a", "4", "1", "today", "10");
        db.updateAnswer("6", "b", "5", "0", "today", "10");
        assertEquals("8", db.getWinnerScoreSum());
        assertEquals("9", db.getQuestionIdSum());
        db.updateQuestion("3", "q3", "new text", "1", "2", "3", "4", "1", "c", "t", "s", "d", "a", "7", "1", "5");
        assertEquals("14", db.getWinnerScoreSum());
        db.insertStreak("1");
        db.insertStreak("1");
        assertEquals("2", db.getStreakCount());
        db.clearStreaks();
        db.clearQuestions();
        assertEquals("0", db.getStreakCount());
        assertEquals("null", db.getQuestionIdSum());
        db.close();
    }

    @Test
    public void prefsKeepTheUserUntilLogoutButKeepTheDeviceToken() {
        PrefsCache cache = PrefsCache.getInstance();
        Profile profile = new Profile();
        profile.user_id = "42";
        profile.name = "Asha";
        cache.putString("user_details", new Gson().toJson(profile));
        cache.putString("user_id", "42");
        cache.putString("device_token", "tok");
        cache.putBoolean("coupons", true);
        assertTrue(cache.getBoolean("coupons"));

        UserSession.profile = null;
        assertEquals("Asha", UserSession.getProfile().getName());
        assertEquals(context.getString(com.quaretix.quiz.R.string.base_url) + "wallet_money", UserSession.getUrl("wallet_money"));

        cache.logout();
        assertNull(cache.getString("user_id"));
        assertEquals("tok", cache.getString("device_token"));
        assertNull(UserSession.getProfile().getUser_id());
    }
}
