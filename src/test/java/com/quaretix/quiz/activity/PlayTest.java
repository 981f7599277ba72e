package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.PromocodeFragment;
import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.google.gson.Gson;
import com.quaretix.quiz.R;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.model.HomeModel;
import com.quaretix.quiz.model.QuizResult;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Playing a game: buying plays of a table, the pre-game screen, the quizzes, results and ranking. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Before
    public void reset() {
        VolleySingleton.instance = null;
        UserSession.profile = null;
        UserSession.selectedGame = null;
    }

    private static String logIn(StandInServer server) {
        String id = (String) server.store.userByMobile("9000000006").get("user_id");
        PrefsCache.getInstance().putString("user_details", new Gson().toJson(server.store.profile(id)));
        PrefsCache.getInstance().putString("user_id", id);
        return id;
    }

    /** The game the list row stood for (as GameListAdapter / PlayGameClickListener keep it). */
    @SuppressWarnings("unchecked")
    private static HomeModel choose(StandInServer server, String gameId) {
        Map<String, Object> g = server.store.game(gameId);
        HomeModel game = new HomeModel(gameId, (String) g.get("game_name"), (String) g.get("game_type_id"), (String) g.get("game_desc"),
                (String) g.get("payment_type"), "", "", "", "", (String) g.get("gmae_life_lines"), "1", "1", "", "", "1");
        game.setLifelines_list((List<String>) g.get("lifelines_list"));
        return UserSession.selectedGame = game;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PromocodeFragment promoSheet(Game_Type activity) {
        return (PromocodeFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void gameTypeShowsCombosTotalsAndPaysFromTheWallet() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            server.store.credit(uid, "added amount", 100, "", "test");
            Game_Type activity = Robolectric.buildActivity(Game_Type.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            RecyclerView combos = activity.findViewById(R.id.coumbo_offers);
            CheckBox wallet = activity.findViewById(R.id.user_wallet_balance);
            TextView next = activity.findViewById(R.id.btn_next);
            idleUntil(() -> combos.getAdapter() != null && wallet.getVisibility() == View.VISIBLE
                    && ((TextView) activity.findViewById(R.id.description)).length() > 0, 10_000);
            assertEquals(4, combos.getAdapter().getItemCount());

            next.performClick();
            assertEquals("Please select atleast one choice", ShadowToast.getTextOfLatestToast());

            row(combos, 1).performClick(); // 3 games, Rs 27
            assertTrue(next.getText().toString(), next.getText().toString().endsWith("Rs 27.00"));
            activity.findViewById(R.id.promoroot).performClick(); // FIRST10: Rs 10 off
            idleUntil(() -> promoSheet(activity) != null && promoSheet(activity).adapter != null, 10_000);
            row(promoSheet(activity).recyclerView, 0).findViewById(R.id.apply).performClick();
            idleUntil(() -> next.getText().toString().endsWith("Rs 17.00"), 10_000);

            next.performClick(); // wallet not ticked: the gateway, which answers unpaid
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals("17.0", pay.getStringExtra("amount"));
            PaymentActivity gateway = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
            ((android.widget.RadioButton) gateway.findViewById(R.id.paytm)).setChecked(true);
            gateway.findViewById(R.id.proceed_to_pay).performClick();
            idleUntil(() -> shadowOf(gateway).getResultCode() == 132, 10_000);
            shadowOf(activity).receiveResult(pay, 132, shadowOf(gateway).getResultIntent());
            idleUntil(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()), 10_000);

            wallet.performClick();
            next.performClick();
            idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
            Intent paid = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaymentSuccessfull.class.getName(), paid.getComponent().getClassName());
            assertEquals("1", paid.getStringExtra("EXTRA_SESSION_ID"));
            assertEquals(3, (int) server.store.account(uid).bought.get("1"));
            assertEquals(83, server.store.account(uid).added, 0.001);
        }
    }

    @Test
    public void gameStartShowsTermsAndPrizesAndStartsTheGameWhenNoAdComes() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.store.userByMobile("9000000006").put("show_ads", "1");
            logIn(server);
            choose(server, "3");
            GameStart activity = Robolectric.buildActivity(GameStart.class, new Intent().putExtra("EXTRA_SESSION_ID", "3")).setup().get();
            activity.findViewById(R.id.term_contiditions).performClick();
            Dialog terms = ShadowDialog.getLatestDialog();
            idleUntil(() -> server.lastRequest("game_cast_content") != null, 10_000);
            terms.findViewById(R.id.close).performClick();
            assertFalse(terms.isShowing());
            activity.findViewById(R.id.winner_data).performClick();
            RecyclerView prizes = ShadowDialog.getLatestDialog().findViewById(R.id.prize_list);
            idleUntil(() -> prizes.getAdapter() != null && prizes.getAdapter().getItemCount() == 2, 10_000);

            activity.findViewById(R.id.gamestart_enter).performClick(); // the ad failed at load: the 2 s wait, then the game
            idleFor(2);
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(TrueFalseActivity.class.getName(), game.getComponent().getClassName());
            assertTrue(activity.isFinishing());

            // Enter tapped before the ad library reports its failure: GameStartAdListener starts the game, once
            GameStart early = Robolectric.buildActivity(GameStart.class, new Intent().putExtra("EXTRA_SESSION_ID", "3")).create().get();
            early.findViewById(R.id.gamestart_enter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TrueFalseActivity.class.getName(), shadowOf(early).getNextStartedActivity().getComponent().getClassName());
            idleFor(3);
            assertNull(shadowOf(early).getNextStartedActivity());
        }
    }

    /** The option row of the quiz whose text is (or, right false, is not) the answer of the question now shown. */
    private static View option(QuizABCDActivity quiz, boolean right) {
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
            server.store.account(uid).bought.put("1", 1);
            choose(server, "1");
            QuizABCDActivity quiz = Robolectric.buildActivity(QuizABCDActivity.class).setup().get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            double points = QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            option(quiz, true).performClick(); // Q1 right: the seconds left
            idleFor(4);
            assertEquals(points, Double.parseDouble(quiz.pointsText.getText().toString()), 0.001);
            quiz.fiftyFiftyLayout.performClick(); // Q2 (double points): two wrong options gone, then right
            int blank = 0;
            for (TextView t : new TextView[] {quiz.option1Text, quiz.option2Text, quiz.option3Text, quiz.option4Text}) blank += t.length() == 0 ? 1 : 0;
            assertEquals(2, blank);
            double doubled = QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            option(quiz, true).performClick();
            idleFor(4);
            points += 2 * doubled;
            assertEquals(points, Double.parseDouble(quiz.pointsText.getText().toString()), 0.011);
            idleFor(4); // Q3: 8 s left, +5 s (at most 12), then wrong: no points
            quiz.timeExtenderLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(quiz.remainingTime > 11_000);
            option(quiz, false).performClick();
            idleFor(4);
            assertEquals(points, Double.parseDouble(quiz.pointsText.getText().toString()), 0.011);
            points += QuizABCDActivity.roundTo(quiz.remainingTime / 1000, 2);
            quiz.swapLayout.performClick(); // Q4 (double points): the swap answers right, without the double
            idleFor(4);
            assertEquals(points, Double.parseDouble(quiz.pointsText.getText().toString()), 0.021);
            quiz.goneSwapLayout.performClick();
            assertEquals("This option is already used", ShadowToast.getTextOfLatestToast());
            quiz.quitLayout.performClick(); // Q5: quit, the answers so far go to the server, then the results
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idleUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null, 10_000);
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
            QuizResult result = (QuizResult) results.getSerializableExtra("quizresults");
            assertEquals(points, result.getTotalpoints(), 0.021);
            assertEquals(doubled, result.getDouble_points_bonus(), 0.001);
            assertEquals(3, result.getCrctAnswers());
            Map<String, Object> sent = server.store.results.get(0);
            assertEquals(3, sent.get("right"));
            assertEquals(1, sent.get("wrong"));
            assertEquals(result.getTotalpoints(), Double.parseDouble((String) sent.get("total_score_points")), 0.001);
            assertEquals("3", sent.get("using_lifeline"));
        }
    }

    @Test
    public void trueFalseQuizGivesTheStreakAndGoesOnPastTheMissingAd() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.store.userByMobile("9000000006").put("show_ads", "1");
            logIn(server);
            server.store.game("3").putAll(Map.of("payment_type", "free", "free_per_day", 3));
            choose(server, "3");
            TrueFalseActivity quiz = Robolectric.buildActivity(TrueFalseActivity.class).setup().get();
            idleUntil(() -> quiz.currentIndex == 0, 10_000);
            double points = 0, doubled = 0;
            for (int i = 0; i < 4; i++) { // wrong, then three right (the third of the game doubled)
                String ans = quiz.questions.get(i).getAns();
                boolean first = quiz.option1Text.getText().toString().equals(ans) != (i == 0);
                double left = UserSession.round(quiz.remainingTime / 1000, 2);
                points += i == 0 ? 0 : i == 2 ? 2 * left : left;
                doubled += i == 2 ? left : 0;
                (first ? quiz.optionOneLayout : quiz.optionTwoLayout).performClick();
                idleFor(5);
            }
            assertEquals(points + 15, Double.parseDouble(quiz.pointsText.getText().toString()), 0.021);
            quiz.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            idleFor(13); // Q5 times out; the last question's ad did not load: the answers go to the server
            idleUntil(() -> shadowOf(quiz).peekNextStartedActivity() != null, 10_000);
            QuizResult result = (QuizResult) shadowOf(quiz).getNextStartedActivity().getSerializableExtra("quizresults");
            assertEquals(15, result.getStreackbonus(), 0.001);
            assertEquals(doubled, result.getDouble_points_bonus(), 0.001);
            assertEquals(3, result.getCrctAnswers());
            assertEquals(3, server.store.results.get(0).get("right"));
        }
    }
}
