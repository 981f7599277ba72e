/*
 * Runs the game screens under Robolectric against a StandInServer: buying plays of a table, the
 * pre-game screen, the true/false, four-option and older quizzes, results, ranking, payment
 * success and the timers. choose puts one of the store's games into UserSession.selectedGame
 * before the game screens are built, as a game list row would. idleFor advances the main looper's
 * clock so question timers and delayed steps fire. The option and answer helpers find an option by
 * comparing its text with the question's answer. Scores are checked against the seconds left at
 * each tap, then lifelines, bonuses and ranks. Several tests close the server to check that
 * spinners close and the user is told.
 */
package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static com.quaretix.quiz.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.PromocodeFragment;
import app.res.session.UserSession;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.TimmerInAndroid;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.fragments.Quation;
import com.quaretix.quiz.fragments.SuccessPageActivity;
import com.quaretix.quiz.model.HomeModel;
import com.quaretix.quiz.model.QuizResult;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** Playing a game: buying plays of a table, the pre-game screen, the quizzes, results and ranking, the timers. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /**
     * Every test logs in with this one number, so tests that set show_ads on 9000000006 before
     * logging in change the session of the user they play as.
     */
    private static String logIn(StandInServer server) {
        return TestSupport.logIn(server, "9000000006");
    }

    /** The game the list row stood for (as GameListAdapter / PlayGameClickListener keep it). */
    @SuppressWarnings("unchecked")
    private static void choose(StandInServer server, String gameId) {
        // Builds a HomeModel from the store's game map in the constructor's order, reading the key
        // "gmae_life_lines" as written, and adds the lifelines list. The result goes into
        // UserSession.selectedGame.
        Map<String, Object> g = server.store.game(gameId);
        HomeModel game = new HomeModel(gameId, (String) g.get("game_name"), (String) g.get("game_type_id"), (String) g.get("game_desc"),
                (String) g.get("payment_type"), "", "", "", "", (String) g.get("gmae_life_lines"), "1", "1", "", "", "1");
        game.setLifelines_list((List<String>) g.get("lifelines_list"));
        UserSession.selectedGame = game;
    }

    private static void idleFor(double seconds) {
        // Seconds turn into milliseconds by truncation, e.g. 12.1 → 12100 ms. Every post due in
        // that span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private static PromocodeFragment promoSheet(Game_Type activity) {
        // The promo sheet is found by the fragment tag "tag"; this returns null until the sheet is
        // shown.
        return (PromocodeFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void gameTypeShowsCombosTotalsAndPaysFromTheWallet() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            server.store.credit(uid, "added amount", 100, "", "test");
            Game_Type activity = Robolectric.buildActivity(Game_Type.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            RecyclerView combos = activity.comboRecycler;
            CheckBox wallet = activity.walletCheckBox;
            TextView next = activity.nextButton;
            // Also waits for the description text, so every load of the screen is done before the
            // first tap.
            idleUntil(() -> combos.getAdapter() != null && wallet.getVisibility() == View.VISIBLE && activity.description.length() > 0, 10_000);
            assertEquals(4, combos.getAdapter().getItemCount());

            // With no combo ticked, next only toasts.
            next.performClick();
            assertEquals("Please select atleast one choice", ShadowToast.getTextOfLatestToast());

            row(combos, 1).performClick(); // 3 games, Rs 27
            assertTrue(next.getText().toString(), next.getText().toString().endsWith("Rs 27.00"));
            activity.findViewById(R.id.promoroot).performClick(); // FIRST10: Rs 10 off
            idleUntil(() -> promoSheet(activity) != null && promoSheet(activity).adapter != null, 10_000);
            row(promoSheet(activity).recyclerView, 0).findViewById(R.id.apply).performClick();
            // FIRST10 takes Rs 10 off the Rs 27 combo: 27 − 10 = 17.
            idleUntil(() -> next.getText().toString().endsWith("Rs 17.00"), 10_000);

            // The wallet is not ticked, so the whole 17 goes to PaymentActivity, passed as the
            // string "17.0".
            next.performClick(); // wallet not ticked: the gateway, which answers unpaid
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals("17.0", pay.getStringExtra("amount"));
            PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
            ((RadioButton) gateway.findViewById(R.id.paytm)).setChecked(true);
            gateway.findViewById(R.id.proceed_to_pay).performClick();
            // The test runs the gateway screen itself and waits for its cancel code 132, then
            // hands that result back to Game_Type as the result of its request.
            idleUntil(() -> shadowOf(gateway).getResultCode() == 132, 10_000);
            shadowOf(activity).receiveResult(pay, 132, shadowOf(gateway).getResultIntent());
            idleUntil(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()), 10_000);

            wallet.performClick();
            next.performClick();
            idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
            Intent paid = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaymentSuccessfull.class.getName(), paid.getComponent().getClassName());
            assertEquals("1", paid.getStringExtra("EXTRA_SESSION_ID"));
            // Paying from the wallet records 3 plays of table 1 and leaves 100 − 17 = 83 of added
            // amount.
            assertEquals(3, (int) server.store.account(uid).bought.get("1"));
            assertEquals(83, server.store.account(uid).added, 0.001);
        }
    }

    @Test
    public void gameTypeKeepsTicksOfReboundRowsAndClosesItsSpinnerWhenAPaymentFails() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            server.store.credit(uid, "added amount", 100, "", "test");
            Game_Type activity = Robolectric.buildActivity(Game_Type.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            idleUntil(() -> activity.comboRecycler.getAdapter() != null && activity.walletCheckBox.getVisibility() == View.VISIBLE, 10_000);
            row(activity.comboRecycler, 1).performClick(); // Rs 27
            // Binding the same holder to row 0 and back to row 1 mimics recycling. The tick must
            // come back for row 1, and the price must stay Rs 27.00.
            RecyclerView.ViewHolder ticked = activity.comboRecycler.findViewHolderForAdapterPosition(1);
            activity.comboRecycler.getAdapter().bindViewHolder(ticked, 0); // its view recycled for another row, then for it again
            activity.comboRecycler.getAdapter().bindViewHolder(ticked, 1);
            assertTrue(((CheckBox) ticked.itemView.findViewById(R.id.combo_limit)).isChecked());
            assertTrue(activity.nextButton.getText().toString().endsWith("Rs 27.00"));

            activity.walletCheckBox.performClick();
            // The wallet is emptied after the box is ticked, so the server refuses the wallet
            // payment. The screen must close its spinner, toast and start nothing.
            server.store.credit(uid, "added amount", -100, "", "spent elsewhere"); // the wallet refuses: the user is told
            activity.nextButton.performClick();
            idleUntil(() -> !activity.progressDialog.isShowing(), 10_000);
            assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // no server: the spinners close when the combos or the report of a failed payment cannot come
        Game_Type offline = Robolectric.buildActivity(Game_Type.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
        // Outside the try block the server is already closed, so the combo load fails; the spinner
        // must still close.
        idleUntil(() -> !offline.progressDialog.isShowing(), 10_000);
        // Reports a failed payment (request 130, result 132) to an offline screen. That report
        // cannot be sent either, and the spinner must close again.
        offline.onActivityResult(130, 132, new Intent());
        idleUntil(() -> !offline.progressDialog.isShowing(), 10_000);
    }

    @Test
    public void gameStartShowsTermsAndPrizesAndStartsTheGameWhenNoAdComes() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // show_ads is set before logging in, so the session the game screens read has ads on.
            server.store.userByMobile("9000000006").put("show_ads", "1");
            logIn(server);
            choose(server, "3");
            GameStart activity = Robolectric.buildActivity(GameStart.class, new Intent().putExtra("EXTRA_SESSION_ID", "3")).setup().get();
            activity.findViewById(R.id.term_contiditions).performClick(); // the game's page from the server
            Dialog terms = ShadowDialog.getLatestDialog();
            WebView page = terms.findViewById(R.id.terms_view);
            // The terms page is loaded through loadDataWithBaseURL, so the wait is on the shadow
            // WebView's last loaded data.
            idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 10_000);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<h3>True or False</h3>"));
            assertTrue(server.lastRequest("game_cast_content").contains("game_id=3"));
            terms.findViewById(R.id.close).performClick();
            assertFalse(terms.isShowing());
            activity.findViewById(R.id.winner_data).performClick(); // its prizes by rank
            Dialog prizes = ShadowDialog.getLatestDialog();
            RecyclerView list = prizes.findViewById(R.id.prize_list);
            // Game 3 has two prize rows; the first pairs rank 1 with 100.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10_000);
            View first = row(list, 0);
            assertEquals("1 100", ((TextView) first.findViewById(R.id.name)).getText() + " " + ((TextView) first.findViewById(R.id.value_data)).getText());
            prizes.findViewById(R.id.close).performClick();
            assertFalse(prizes.isShowing());

            // No ad loads under the test, so Enter waits 2 s before starting TrueFalseActivity and
            // finishing GameStart.
            activity.findViewById(R.id.gamestart_enter).performClick(); // the ad failed at load: the 2 s wait, then the game
            idleFor(2);
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(TrueFalseActivity.class.getName(), game.getComponent().getClassName());
            assertTrue(activity.isFinishing());

            // Enter tapped before the ad library reports its failure: GameStartAdListener starts the game, once
            GameStart early = Robolectric.buildActivity(GameStart.class, new Intent().putExtra("EXTRA_SESSION_ID", "3")).create().get();
            // This screen is only created, not started, so the tap lands before the ad library can
            // report its failure.
            early.findViewById(R.id.gamestart_enter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TrueFalseActivity.class.getName(), shadowOf(early).getNextStartedActivity().getComponent().getClassName());
            // Three more seconds must not start the game a second time.
            idleFor(3);
            assertNull(shadowOf(early).getNextStartedActivity());
        }
    }

    /** The option row whose text is (or is not) the answer of the question shown. */
    private static View option(QuizABCDActivity quiz, boolean right) {
        // right=true takes the first option whose text equals the answer. right=false takes the
        // first non-empty one that differs, skipping options blanked by 50-50. The text's parent
        // is the row that takes the tap.
        String ans = quiz.questions.get(quiz.currentIndex).getAns();
        TextView[] texts = {quiz.option1Text, quiz.option2Text, quiz.option3Text, quiz.option4Text};
        for (TextView t : texts) {
            String text = t.getText().toString();
            if (text.equals(ans) == right && !text.isEmpty()) return (View) t.getParent();
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void abcdQuizScoresAnswersAndLifelinesAndSendsThemForTheResults() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // One bought play of table 1 lets the four-option quiz start.
            server.store.account(uid).bought.put("1", 1);
            choose(server, "1");
            QuizABCDActivity quiz = Robolectric.buildActivity(QuizABCDActivity.class).setup().get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            // Read just before the tap: the looper clock only moves in idleFor, so the score
            // equals these rounded seconds.
            double points = QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            option(quiz, true).performClick(); // Q1 right: the seconds left
            // Four seconds cover showing Q1's answer and moving on to Q2.
            idleFor(4);
            // 50-50 on Q2 blanks two options, hence exactly 2 empty texts.
            quiz.fiftyFiftyLayout.performClick(); // Q2 (double points): two wrong options gone, then right
            int blank = 0;
            for (TextView t : new TextView[] {quiz.option1Text, quiz.option2Text, quiz.option3Text, quiz.option4Text}) blank += t.length() == 0 ? 1 : 0;
            assertEquals(2, blank);
            double doubled = QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            option(quiz, true).performClick();
            idleFor(4);
            // Q2 counts double: 2 × the seconds left.
            points += 2 * doubled;
            // Four more seconds leave 8 s on Q3. The time extender adds 5 but caps at 12, so more
            // than 11000 ms remain.
            idleFor(4); // Q3: 8 s left, +5 s (at most 12), then wrong: no points
            quiz.timeExtenderLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(quiz.remainingTime > 11_000);
            // A wrong answer to Q3 adds nothing, so the shown points still equal the Q1 and Q2
            // sum, within 0.011 for rounding.
            option(quiz, false).performClick();
            idleFor(4);
            assertEquals(points, Double.parseDouble(quiz.pointsText.getText().toString()), 0.011);
            // The swap answers Q4 as right at the plain seconds left, not doubled, and the options
            // stop taking taps.
            points += QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            quiz.swapLayout.performClick(); // Q4 (double points): the swap answers right, without the double
            assertFalse(option(quiz, false).isEnabled()); // and no second answer is taken
            idleFor(4);
            quiz.goneSwapLayout.performClick();
            assertEquals("This option is already used", ShadowToast.getTextOfLatestToast());
            // Quitting on Q5 and confirming with ok sends the answers so far and opens the
            // results.
            quiz.quitLayout.performClick(); // Q5: quit, the answers so far go to the server, then the results
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null, 10_000);
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
            QuizResult result = (QuizResult) results.getSerializableExtra("quizresults");
            assertEquals(points, result.getTotalpoints(), 0.021);
            assertEquals(doubled, result.getDouble_points_bonus(), 0.001);
            // Right answers are Q1, Q2 and Q4; the double-points bonus is the one doubled Q2
            // amount.
            assertEquals(3, result.getCrctAnswers());
            Map<String, Object> sent = server.store.results.get(0);
            assertEquals(3, sent.get("right"));
            assertEquals(1, sent.get("wrong"));
            assertEquals(result.getTotalpoints(), Double.parseDouble((String) sent.get("total_score_points")), 0.001);
            // Three lifelines used: 50-50, the time extender and the swap.
            assertEquals("3", sent.get("using_lifeline"));
        }
    }

    @Test
    public void abcdQuizTakesNoAnswerAfterTimeUpStopsWithItsScreenAndTellsOfFailedRequests() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // Two bought plays cover the two quiz screens built in this test.
            server.store.account(uid).bought.put("1", 2);
            choose(server, "1");
            ActivityController<QuizABCDActivity> screen = Robolectric.buildActivity(QuizABCDActivity.class).setup();
            QuizABCDActivity quiz = screen.get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            // 12.1 s runs just past Q1's time, so its options stop taking answers.
            idleFor(12.1); // Q1's time is up: it takes no answer
            assertFalse(quiz.optionOneLayout.isEnabled());
            idleFor(3);
            // The answer tap is followed at once by quit, before the answer shows.
            option(quiz, true).performClick(); // Q2, quit before its answer shows: nothing plays on once the screen is gone
            quiz.quitLayout.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(quiz::isFinishing, 10_000);
            // Destroying the screen must stop its timers: after 120 simulated seconds the index
            // stays at 1 and no answer is added.
            screen.pause().stop().destroy();
            int answers = quiz.result.getAnswers().size();
            idleFor(120);
            assertEquals(1, quiz.currentIndex);
            assertEquals(answers, quiz.result.getAnswers().size());

            // Uses the second bought play.
            QuizABCDActivity failing = Robolectric.buildActivity(QuizABCDActivity.class).setup().get();
            idleUntil(() -> failing.currentIndex == 0, 10_000);
            server.close(); // the results cannot go: the user is told
            failing.quitLayout.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> failing.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertFalse(failing.progressDialog.isShowing());
        }
        // Clears toasts so the wait below matches only a new toast. Outside the try block the
        // server is closed, so the question load fails and the screen finishes.
        ShadowToast.reset(); // the questions cannot come: told, and the screen closes
        QuizABCDActivity offline = Robolectric.buildActivity(QuizABCDActivity.class).setup().get();
        idleUntil(() -> offline.isFinishing() && offline.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    @Test
    public void trueFalseQuizGivesStreakAndThugLifeAndGoesOnPastTheMissingAd() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.store.userByMobile("9000000006").put("show_ads", "1");
            logIn(server);
            // Game 3 becomes a free game with 3 plays a day, so no play needs buying.
            server.store.game("3").putAll(Map.of("payment_type", "free", "free_per_day", 3));
            choose(server, "3");
            TrueFalseActivity quiz = Robolectric.buildActivity(TrueFalseActivity.class).setup().get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            // Back opens the quit dialog, and cancel must leave the game running.
            quiz.onBackPressed(); // the quit dialog, cancelled
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            double points = 0, doubled = 0;
            // Five right answers. Option one is tapped when its text is the answer, otherwise
            // option two. Q3 (i == 2) counts double, and its single amount also feeds the
            // double-points bonus.
            for (int i = 0; i < 5; i++) { // all right (the third doubled in a free game); after the last, the ad that did not load
                boolean first = quiz.option1Text.getText().toString().equals(quiz.questions.get(i).getAns());
                double left = UserSession.round(quiz.remainingTime / 1000, 2);
                points += i == 2 ? 2 * left : left;
                doubled += i == 2 ? left : 0;
                (first ? quiz.optionOneLayout : quiz.optionTwoLayout).performClick();
                // Five seconds move on to the next question. After the last one, the missing ad is
                // passed over and the results start.
                idleFor(5);
            }
            idleUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null, 10_000);
            QuizResult result = (QuizResult) shadowOf(quiz).getNextStartedActivity().getSerializableExtra("quizresults");
            // Expected total: answer points + 15 + a thug-life bonus of 30, which is also the
            // value sent to the server as the string "30".
            assertEquals(points + 15 + 30, result.getTotalpoints(), 0.021);
            assertEquals(doubled, result.getDouble_points_bonus(), 0.001);
            assertEquals(30, result.getThuglife_bonus(), 0.001);
            assertEquals("30", server.store.results.get(0).get("thuglife_bonus"));
        }
    }

    /**
     * Same checks as the four-option quiz, on the true/false screen with game 3 made free.
     */
    @Test
    public void trueFalseQuizTakesNoAnswerAfterTimeUpStopsWithItsScreenAndTellsOfFailedRequests() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server);
            server.store.game("3").putAll(Map.of("payment_type", "free", "free_per_day", 3));
            choose(server, "3");
            ActivityController<TrueFalseActivity> screen = Robolectric.buildActivity(TrueFalseActivity.class).setup();
            TrueFalseActivity quiz = screen.get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            idleFor(12.1); // Q1's time is up: it takes no answer
            assertFalse(quiz.optionOneLayout.isEnabled());
            idleFor(4);
            // Taps option one whether right or not; only the quit that follows matters here.
            quiz.optionOneLayout.performClick(); // Q2, quit before its answer shows: nothing plays on once the screen is gone
            quiz.quitLayout.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(quiz::isFinishing, 10_000);
            screen.pause().stop().destroy();
            int answers = quiz.result.getAnswers().size();
            idleFor(120);
            assertEquals(1, quiz.currentIndex);
            assertEquals(answers, quiz.result.getAnswers().size());

            TrueFalseActivity failing = Robolectric.buildActivity(TrueFalseActivity.class).setup().get();
            idleUntil(() -> failing.currentIndex == 0, 10_000);
            server.close(); // the results cannot go: the user is told
            failing.quitLayout.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> failing.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertFalse(failing.progressDialog.isShowing());
        }
        ShadowToast.reset(); // the questions cannot come: told, and the screen closes
        TrueFalseActivity offline = Robolectric.buildActivity(TrueFalseActivity.class).setup().get();
        idleUntil(() -> offline.isFinishing() && offline.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    @Test
    public void resultsShowScoreRankLuckyChanceRewardAndShare() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.store.userByMobile("9000000006").put("show_ads", "1");
            String uid = logIn(server);
            choose(server, "1");
            // Local time in the form results expect; both start and end of the played game use it.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // A stored result for today with 55 points gives this user rank 1 and best score 55.
            server.store.results.add(Store.row("usgame_id", "7", "user_id", uid, "game_id", "1", "day", server.store.day(now), "total_score_points", "55"));
            // The spin row the server will hand back for game 1, as stop_point and product.
            server.store.account(uid).spin = Store.row("game_id", "1", "stop_point", "qpoints_25", "product", "25 Q points");
            // Gson's lenient parsing accepts unquoted keys and single-quoted strings here.
            QuizResult played = new Gson().fromJson("{userid:" + uid + ",gametype:1,gameStartTime:'" + now + "',gameEndTime:'" + now
                    + "',totallifelines:3,gamepoints:30,double_points_bonus:10,streackbonus:15,totalpoints:55,crctAnswers:4}", QuizResult.class);
            QuizResultsActivity results = Robolectric.buildActivity(QuizResultsActivity.class, new Intent().putExtra("quizresults", played)).setup().get();
            // Bonus total: double points 10 + streak 15 = 25.0.
            assertEquals("25.0", ((TextView) results.findViewById(R.id.bouus_total_points)).getText().toString());
            assertEquals("You answered  4  questions correctly", results.correctAnswersText.getText().toString());
            // Waits for the rank and for an AlertDialog, so both server loads have come back.
            idleUntil(() -> "1".contentEquals(results.bestRankText.getText()) && ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000);
            assertEquals("55", results.bestScoreText.getText().toString());
            assertEquals("100", results.winningAmountText.getText().toString());

            // No ad arrives: the spinner shows at once and goes after 2 s.
            results.findViewById(R.id.watchAd).performClick(); // no ad comes: the spinner goes after 2 s
            assertTrue(results.progressDialog.isShowing());
            idleFor(2);
            assertFalse(results.progressDialog.isShowing());
            // Calls the reward callback directly, as the ad library would after the ad is watched.
            new AdRewardListener(results).onUserEarnedReward(RewardItem.DEFAULT_REWARD); // what the ad calls once watched
            idleUntil(() -> "You earned 5 Q points".equals(ShadowToast.getTextOfLatestToast()), 10_000);

            // Takes the balance before sharing, so the wait below checks the share's own +5.
            int qpoints = server.store.account(uid).qpoints;
            results.shareText.performClick();
            Intent share = shadowOf(results).getNextStartedActivity();
            assertEquals("image/*", share.getType());
            // The shared image goes out through the app's content provider URI.
            assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.quaretix.quiz.provider/"));
            idleUntil(() -> server.store.account(uid).qpoints == qpoints + 5, 10_000); // sharing earns its Q points

            // Game 4 is free: on its results the share card leads to DashBoard instead.
            choose(server, "4"); // a free game's results lead to the real games
            QuizResultsActivity free = Robolectric.buildActivity(QuizResultsActivity.class, new Intent().putExtra("quizresults", played)).setup().get();
            free.shareText.performClick();
            assertEquals(DashBoard.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rankingShowsEachDaysBoardAndTheUsersRank() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // A second user, so each day's board holds two scores.
            String uid = logIn(server), other = (String) server.store.userByMobile("9000000007").get("user_id");
            LocalDate today = LocalDate.now();
            // Rows are days ago, this user's score and the other's. Days 0 to 2 match the three
            // tabs; day 10 is only reached by the date picker.
            int[][] scores = {{0, 50, 60}, {1, 45, 20}, {2, 30, 35}, {10, 70, 10}}; // days ago, user's score, other's
            for (int[] d : scores) {
                server.store.results.add(Store.row("usgame_id", "a" + d[0], "user_id", uid, "game_id", "1", "day", today.minusDays(d[0]).toString(), "total_score_points", "" + d[1]));
                server.store.results.add(Store.row("usgame_id", "b" + d[0], "user_id", other, "game_id", "1", "day", today.minusDays(d[0]).toString(), "total_score_points", "" + d[2]));
            }
            RankingPage page = Robolectric.buildActivity(RankingPage.class, new Intent().putExtra("TABLE_ID", "1").putExtra("game_type", "Paid")).setup().get();
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            assertEquals(today.minusDays(1).format(shown), page.yesterdayView.getText().toString());
            assertEquals(today.minusDays(2).format(shown), page.dayBeforeYesterdayView.getText().toString());
            TextView[] tabs = {page.todayView, page.yesterdayView, page.dayBeforeYesterdayView};
            for (int i = 0; i < 3; i++) {
                // Rank 1 when this user scored more, e.g. today 50 vs 60 gives rank 2 with 60 on
                // top.
                int rank = scores[i][1] > scores[i][2] ? 1 : 2;
                tabs[i].performClick();
                String mine = String.valueOf(scores[i][1]), top = String.valueOf(Math.max(scores[i][1], scores[i][2]));
                // Waits until points, list, profile and top row all show the new day, so the rank
                // is not read from the previous tab.
                idleUntil(() -> mine.contentEquals(page.pointsView.getText()) && page.recyclerView.getAdapter() != null && page.userProfileLayout.getVisibility() == View.VISIBLE
                        && top.contentEquals(((TextView) row(page.recyclerView, 0).findViewById(R.id.points)).getText()), 10_000);
                assertEquals(String.valueOf(rank), page.rankingView.getText().toString());
            }
            page.selectDateView.performClick(); // a picked day: its board only
            // DatePicker months are zero-based, hence getMonthValue() − 1.
            page.datePicker.updateDate(today.minusDays(10).getYear(), today.minusDays(10).getMonthValue() - 1, today.minusDays(10).getDayOfMonth());
            page.okView.performClick();
            // On a picked day only the board shows; the user's own profile stays hidden.
            idleUntil(() -> "Player 1".contentEquals(((TextView) row(page.recyclerView, 0).findViewById(R.id.person_name)).getText()), 10_000);
            assertEquals(View.GONE, page.userProfileLayout.getVisibility());
            // With the server closed, a tab tap must close the spinner and toast.
            server.close(); // no network: the spinner goes and the user is told
            page.todayView.performClick();
            idleUntil(() -> !page.progressDialog.isShowing(), 10_000);
            assertEquals(page.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
            page.backButton.performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void paymentSuccessfulGoesOnToThePaidTablesQuiz() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server);
            choose(server, "3");
            Intent paid = new Intent().putExtra("TOTAL_AMOUNT_TO_BE_PAY", "27.0").putExtra("EXTRA_SESSION_ID", "3");
            PaymentSuccessfull done = Robolectric.buildActivity(PaymentSuccessfull.class, paid).setup().get();
            // The amount extra is shown after the rupee sign (U+20B9).
            assertEquals("\u20B927.0", done.amountView.getText().toString());
            done.nextButton.performClick();
            Intent quiz = shadowOf(done).getNextStartedActivity();
            // Game 3, chosen above, is a true/false game, so next opens TrueFalseActivity with the
            // same session id.
            assertEquals(TrueFalseActivity.class.getName(), quiz.getComponent().getClassName());
            assertEquals("3", quiz.getStringExtra("EXTRA_SESSION_ID"));
        }
    }

    @Test
    public void timersCountDownAndTheTypedOneSurvivesARestart() throws Exception {
        ActivityController<timerclass> screen = Robolectric.buildActivity(timerclass.class).setup();
        // Typing 2 and pressing done starts a 2:00 countdown; after 30 s it reads 2:00 − 0:30 =
        // 01:30.
        screen.get().inputEditText.setText("2");
        screen.get().inputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(30);
        assertEquals("01:30", screen.get().countdownTextView.getText().toString());
        screen.pause().stop().destroy();
        // A new instance resumes from the end time the old one saved, not from 2:00. The regex
        // allows 01:xx or 02:xx.
        timerclass again = Robolectric.buildActivity(timerclass.class).setup().get(); // resumes from the saved end
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.countdownTextView.getText().toString(), again.countdownTextView.getText().toString().matches("0[12]:[0-5][0-9]"));
        // 150 more seconds run past the end, so the text reads 00:00 and the timer is flagged as
        // stopped.
        idleFor(150);
        assertEquals("00:00", again.countdownTextView.getText().toString());
        assertFalse(again.timerRunning);

        // After 3 s, this screen shows 00:00:56 or 00:00:57 (the regex allows either tick) and its
        // progress bar is at 3.
        TimmerInAndroid bar = Robolectric.buildActivity(TimmerInAndroid.class).setup().get();
        idleFor(3);
        assertTrue(bar.timerText.getText().toString().matches("00:00:5[67]"));
        assertEquals(3, bar.progressBar.getProgress());
    }

    /** Taps the card of the option that is (or is not) the answer of the question shown; returns the seconds shown. */
    private static double answer(Quation quiz, boolean right) {
        // Column 7 of the cursor holds the current question's answer. The seconds are read before
        // the tap, while the looper clock is still.
        String ans = quiz.cursor.getString(7);
        double left = Double.parseDouble(quiz.timmer.getText().toString());
        TextView[] options = {quiz.option1, quiz.option2, quiz.option3, quiz.option4};
        for (int i = 0; i < 4; i++) {
            if (options[i].getText().toString().equals(ans) == right) {
                ((View) options[i].getParent().getParent()).performClick();
                return left;
            }
        }
        throw new AssertionError("no such option");
    }

    /**
     * The "de" qualifier switches to a comma decimal locale; the points text must still parse with
     * Double.parseDouble.
     */
    @Test
    @Config(qualifiers = "de") // a comma for the decimal point: the points still read back
    public void olderQuizStoresQuestionsTotalsThemAndTheSuccessPageShowsAndSharesTheScore() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            server.store.account(uid).bought.put("1", 2);
            choose(server, "1");
            Quation quiz = Robolectric.buildActivity(Quation.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            idleUntil(() -> quiz.cursor != null, 10_000);
            // Q1 is shown first and its timer starts after a delay, hence 3.1 s before the first
            // answer.
            idleFor(3.1); // Q1 shows, then its timer starts
            // Questions show with a "Qn. " prefix, read here from the store's "qustion" key.
            assertEquals("Q1. " + server.store.questions.get(0).get("qustion"), quiz.quationtext.getText().toString());
            double points = answer(quiz, true);
            idleFor(4.1);
            points += answer(quiz, true);
            idleFor(4.1);
            assertEquals(points, Double.parseDouble(quiz.pointsforTextview.getText().toString()), 0.011);
            // The seconds shown on Q3 before the swap. The swap counts Q3 as right, so it adds
            // these seconds here, and a doubled amount shows again in the page total below.
            double third = Double.parseDouble(quiz.timmer.getText().toString()); // Q3: the swap counts as right, double points
            quiz.swap_layout.performClick();
            points += third;
            idleFor(2.1);
            assertEquals("Q4. " + server.store.questions.get(3).get("qustion"), quiz.quationtext.getText().toString());
            assertTrue(quiz.card_option1.isClickable());
            // 23 s lets Q4 time out, its answer show, and Q5 appear.
            idleFor(23); // Q4 times out; its answer is shown, then Q5
            assertEquals("Q5. " + server.store.questions.get(4).get("qustion"), quiz.quationtext.getText().toString());
            points += answer(quiz, true);
            idleFor(3);
            Intent next = shadowOf(quiz).getNextStartedActivity();
            assertEquals(SuccessPageActivity.class.getName(), next.getComponent().getClassName());

            SuccessPageActivity page = Robolectric.buildActivity(SuccessPageActivity.class, next).setup().get();
            assertEquals(points, Double.parseDouble(page.totalPointsText.getText().toString()), 0.011);
            // Right answers are Q1, Q2, Q3 (swap) and Q5; Q4 timed out.
            assertEquals("You answered  4  questions correctly.  ", page.totalCorrectAnswersText.getText().toString());
            assertEquals("Streak Bonus : 30", page.streakText.getText().toString());
            // The page total adds 2 × Q3's seconds and the 30 streak bonus to the answer points.
            assertEquals(points + 2 * third + 30, Double.parseDouble(page.sumTotalPointsText.getText().toString()), 0.021);
            idleUntil(() -> "Rank  : 1".contentEquals(page.rankingValuesText.getText()), 10_000);
            assertEquals(4, server.store.results.get(0).get("right"));

            // The Share text sits inside backCard, so the card is what gets tapped.
            assertEquals(page.backCard, page.shareText.getParent()); // the card the user sees as Share
            page.backCard.performClick();
            Intent share = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains((String) server.store.user(uid).get("ref_code")));
            idleUntil(() -> server.lastRequest("add_user_qpoints") != null, 10_000);
            // Overrides the user_score answer with an empty list; with no rank, the spinner must
            // still close.
            server.on("user_score", params -> Map.of("status", "200", "data", List.of())); // no rank yet: the spinner still goes
            SuccessPageActivity unranked = Robolectric.buildActivity(SuccessPageActivity.class, next).setup().get();
            idleUntil(() -> unranked.progressDialog != null && !unranked.progressDialog.isShowing(), 10_000);

            // a quit game goes to the dashboard and no question of it plays on after the screen is gone
            ActivityController<Quation> quit = Robolectric.buildActivity(Quation.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup();
            // A second play of table 1 is still bought, so this screen can load its questions.
            idleUntil(() -> quit.get().cursor != null, 10_000);
            idleFor(3.1);
            answer(quit.get(), true);
            idleFor(4.1); // Q2 runs
            quit.get().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> quit.get().isFinishing(), 10_000);
            quit.pause().stop().destroy();
            // Drains every started activity, so the null check after the idle sees only new
            // starts.
            while (shadowOf(quit.get()).getNextStartedActivity() != null) { }
            // Counts the answers_list requests before idling. The count must not change, and the
            // timer text must stay frozen, once the screen is destroyed.
            long sent = server.requests.stream().filter(r -> r.startsWith("answers_list ")).count();
            String shown = quit.get().timmer.getText().toString();
            idleFor(120);
            assertNull(shadowOf(quit.get()).getNextStartedActivity());
            assertEquals(shown, quit.get().timmer.getText().toString()); // its timer stopped
            assertEquals(sent, server.requests.stream().filter(r -> r.startsWith("answers_list ")).count());

            // Adds one more play of table 1 for the offline screen.
            server.store.account(uid).bought.merge("1", 1, Integer::sum);
            Quation offline = Robolectric.buildActivity(Quation.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            idleUntil(() -> offline.cursor != null, 10_000);
            // With the server closed, quitting cannot send the answers: the toast shows and
            // progressDialogHelper must close.
            server.close(); // the answers cannot go: the spinner goes and the user is told
            offline.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> "Something went Wrong!!!".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertFalse(offline.progressDialogHelper.isShowing());
        }
    }
}
