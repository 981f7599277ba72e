/*
 * Runs QuizDatabaseHelper against Robolectric's application context. One test fills six questions,
 * answers two, updates one and checks the sums and streak counts; the other checks that onUpgrade
 * empties the tables.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quaretix.quiz.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiz database the older quiz screen rests on: questions stored, answered, updated by question id, summed. */
@RunWith(RobolectricTestRunner.class)
public class QuizDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseStoresUpdatesAndSumsAnswers() {
        QuizDatabaseHelper db = new QuizDatabaseHelper(context);
        for (int i = 1; i <= 6; i++) {
            db.insertQuestion(new QuestionModel(String.valueOf(i), "q" + i, "text", "1", "2", "3", "4", "1",
                    null, null, null, null, null, null, null, null));
        }
        assertEquals("q3", db.findQustId("q3"));
        // An unknown question id comes back as an empty string, not null.
        assertEquals("", db.findQustId("missing"));
        // answers: question 3 right for 4 points, question 6 wrong
        db.updateAnswer("3", "a", "4", "1", "today", "10");
        db.updateAnswer("6", "b", "5", "0", "today", "10");
        assertEquals("8", db.getWinnerScoreSum());
        // Only answered questions count: ids 3 and 6 sum to 9, not the 21 of all six.
        assertEquals("9", db.getQuestionIdSum());
        db.updateQuestion("3", "q3", "new text", "1", "2", "3", "4", "1", "c", "t", "s", "d", "a", "7", "1", "5");
        assertEquals("14", db.getWinnerScoreSum());
        db.insertStreak("1");
        db.insertStreak("1");
        assertEquals("2", db.getStreakCount());
        db.clearStreaks();
        db.clearQuestions();
        assertEquals("0", db.getStreakCount());
        // With every question cleared the sum reads as the text "null", while the emptied streak
        // count reads "0".
        assertEquals("null", db.getQuestionIdSum());
        db.close();
    }

    @Test
    public void upgradeMakesTheTablesAgain() {
        QuizDatabaseHelper db = new QuizDatabaseHelper(context);
        db.insertStreak("1");
        // Called directly with versions 1 and 2 on the open database; the stored streak is gone
        // afterwards.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals("0", db.getStreakCount());
        db.close();
    }
}
