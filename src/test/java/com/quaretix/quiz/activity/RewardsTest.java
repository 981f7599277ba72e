/*
 * Drives the reward screens through Robolectric against a local StandInServer and checks both what
 * each screen shows and what reaches the server's store. Each test seeds the store for the one
 * account found by mobile number and signs that account in. It then opens an activity through
 * Robolectric's setup lifecycle and waits on the main looper with idleUntil until list rows,
 * dialogs or server records appear. Shared helpers find rows, read texts and capture the next
 * started intent. Several tests close the server with try-with-resources and reopen a screen to
 * check the no-server path.
 */
package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fragment.JackpotFragment;
import app.fragment.LoyaltyBonusFragment;
import app.fragment.LoyaltyBonusResponseListener;
import app.quiz.adapter.RedeemAdapter;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.model.HomeModel;
import com.quaretix.quiz.model.QuizResult;
import com.quaretix.quiz.model.RedoomModel;

import java.time.Duration;
import java.util.ArrayList;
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
import standin.Store;

/** The reward screens against the server stand-in: offers, vouchers, scratch cards, spin wheel, jackpots, loyalty, Q points, notifications, categories. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /** The id of the stand-in's user (the test sets up its account, then signs it in with logIn). */
    private static String userId(StandInServer server) {
        // Looks the account up by the same mobile number that logIn signs in with, so the id and
        // the signed-in user match. The cast assumes the stored user row keeps user_id as a
        // String.
        return (String) server.store.userByMobile("9000000001").get("user_id");
    }

    /** Signs the user in as LoginActivity does after verifyOTP. */
    private static void logIn(StandInServer server) {
        // The number here and in userId must stay the same; changing only one would seed one
        // account and sign in another.
        TestSupport.logIn(server, "9000000001");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are laid out and its first requests are sent before the activity is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row view at a position, once the list holds that many rows. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Rows arrive from asynchronous server answers, so this waits up to 10_000 ms for the
        // adapter to exist and to hold more than position items. For example, position 1 needs an
        // item count of at least 2.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 10_000);
        return TestSupport.row(list, position);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from the root or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from) {
        // Idling first lets posted click handlers call startActivity before the shadow is asked.
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started intent, or null if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void offersListTheCouponsAndACardOpensItsPage() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server);
            OffersActivity activity = open(OffersActivity.class, new Intent());
            // The first card is the READ20 coupon; its long text and code lines are checked before
            // the tap.
            View card = row(activity.offersList, 0);
            assertEquals("Flat 20% off on books", text(card, R.id.long_offer));
            assertEquals("Coupon Code : READ20", text(card, R.id.code));
            card.findViewById(R.id.imageView).performClick();
            Intent next = started(activity);
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            // The page URL is Store.BASE followed by offer_page with the coupon code as the code
            // parameter.
            assertEquals(Store.BASE + "offer_page?code=READ20", next.getStringExtra("url"));
        }
    }

    @Test
    public void redeemSendsTheRowsQuantityAndRefusesWhenPointsAreShort() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            // Seeds 250 Q points before sign-in, so the first balance the screen loads already
            // includes them.
            server.store.qpoints(id, 250, "Seed");
            logIn(server);
            RedeemQPointsActivity activity = open(RedeemQPointsActivity.class, new Intent());
            assertEquals("250", activity.availablePointsView.getText().toString());
            View shopping = row(activity.recyclerView, 0);
            // Every row starts at a quantity of 1.
            assertEquals("1", text(shopping, R.id.quantity_value));
            activity.lastClickTime = 0; // taps within 2 s of the last one are ignored
            shopping.findViewById(R.id.redeemProduct).performClick();
            // One shopping item costs 100 points, so the balance drops from 250 to 150. The
            // store's figure below must agree with the one on screen.
            idleUntil(() -> "150".contentEquals(activity.availablePointsView.getText()), 10_000);
            // The request must carry the row's own quantity, here the default of 1.
            assertTrue(server.lastRequest("save_redeem_qpoints").contains("quantity=1"));
            assertEquals(150, server.store.account(id).qpoints);
            // After the redeem, no value is cached under the "notifications" key.
            assertNull(PrefsCache.getInstance().getString("notifications"));

            // 2 movie vouchers cost 500 of the 150 left: refused before anything is sent
            View movie = row(activity.recyclerView, 1);
            row(activity.recyclerView, 0).findViewById(R.id.add).performClick(); // each row counts its own quantity
            movie.findViewById(R.id.add).performClick();
            // One tap on add raises the movie row's quantity from 1 to 2.
            assertEquals("2", text(movie, R.id.quantity_value));
            activity.lastClickTime = 0;
            // The request count is taken before the tap; an unchanged count afterwards proves
            // nothing was sent.
            int sent = server.requests.size();
            movie.findViewById(R.id.redeemProduct).performClick();
            // Idling lets the refusal toast post before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.not_enough_qpoints), ShadowToast.getTextOfLatestToast());
            assertEquals(sent, server.requests.size());
        }
    }

    @Test
    public void aPayoutRowRecycledForAnAcceptedAccountCanBePickedAgain() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            logIn(server);
            WithdrawAmountActivity activity = open(WithdrawAmountActivity.class, new Intent());
            // Builds the adapter directly with two payout rows: the first is Pending and the
            // second Accepted.
            RedeemAdapter accounts = new RedeemAdapter(activity, new ArrayList<>(List.of(
                    new RedoomModel("1", id, "Asha", "1111", "State Bank of India", "SBIN0000001", "Main", "Pending"),
                    new RedoomModel("2", id, "Asha", "2222", "HDFC Bank", "HDFC0000001", "Main", "Accepted"))));
            // Creates a view holder with view type 0 and casts it to RedeemViewHolder to reach its
            // radio button.
            RedeemAdapter.RedeemViewHolder row = (RedeemAdapter.RedeemViewHolder) accounts.onCreateViewHolder(activity.recyclerView, 0);
            accounts.onBindViewHolder(row, 0);
            // A Pending account's radio is disabled.
            assertFalse(row.bankRadio.isEnabled());
            accounts.onBindViewHolder(row, 1); // the same row, recycled while scrolling
            // Binding the Accepted row into the same holder must enable the radio again. A holder
            // that kept the disabled state from its earlier bind would fail here.
            assertTrue(row.bankRadio.isEnabled());
        }
    }

    @Test
    public void scratchingPastHalfRevealsTheCardAndClosingRefreshesTheTotal() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server); // a new user gets a welcome card worth 10
            logIn(server);
            ScratchcardsActivity activity = open(ScratchcardsActivity.class, new Intent());
            // Tapping the first card opens the scratch dialog, which already shows the card's
            // amount under the unscratched layer.
            row(activity.recyclerView, 0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("10", text(dialog.getWindow().getDecorView(), R.id.winning_amount));
            ScratchView scratch = dialog.findViewById(R.id.scratchView);
            // scratchRows spreads its strokes over the view's size, so it waits for a nonzero
            // width after layout; at zero width nothing would be scratched.
            idleUntil(() -> scratch.getWidth() > 0, 10_000);

            scratchRows(scratch, 0.3f); // a third is not enough
            shadowOf(Looper.getMainLooper()).idle();
            // No update request may be sent while less than half is scratched.
            assertNull(server.lastRequest("update_scratch_card"));
            // A second stroke over 0.6 of the height passes half, so the update is sent with the
            // card's id and 10 is added to the account's winnings.
            scratchRows(scratch, 0.6f);
            idleUntil(() -> server.lastRequest("update_scratch_card") != null, 10_000);
            assertTrue(server.lastRequest("update_scratch_card").contains("scratch_card_id=" + activity.scratchCards.get(0).getId()));
            assertEquals(10.0, server.store.account(id).winnings, 0.001);

            dialog.findViewById(R.id.btnclose).performClick();
            // Closing the dialog reloads the list; the toolbar title then ends with the new total,
            // "Rs. 10", and the card reads as scratched.
            idleUntil(() -> activity.toolbarLayout.getTitle().toString().endsWith("Rs. 10"), 10_000);
            assertTrue(activity.scratchCards.get(0).getIsScratched());
        }
    }

    /** One stroke back and forth over the top share of the view. */
    private static void scratchRows(View view, float share) {
        // Every event uses the same time t as both its down time and event time.
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), h = view.getHeight() * share;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float y = 0;
        // Steps 6 px down per move and alternates x between the right edge w and the left edge 0,
        // so each move sweeps a full row. With a height of 300 and a share of 0.3, h is 90 and y
        // runs 0, 6, … 90: 16 moves.
        for (int i = 0; y <= h; i++, y += 6) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 == 0 ? w : 0, y, 0));
        }
        // After the loop, y is one step past h (96 in the example above), and the stroke ends
        // there.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void luckyChanceOpensTheWheelWhichStopsOnTheWinnerAndGivesThePrize() throws Exception {
        // Declared outside the try block so the claim intent can still be used after the server
        // closes.
        Intent claim;
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            logIn(server);
            // The account's won spin is for game 1 and stops on qpoints_50, labelled "50 Q
            // points".
            server.store.account(id).spin = Store.row("game_id", "1", "stop_point", "qpoints_50", "product", "50 Q points");
            HomeModel game = new HomeModel();
            game.setGame_status("Paid");
            game.setGame_type_id("1");
            // The selected game lives in a static on UserSession, so it is set before
            // QuizResultsActivity is created; it marks game type 1 as Paid.
            UserSession.selectedGame = game;
            QuizResult result = new QuizResult();
            result.setGametype("1");
            result.setGameStartTime("2024-01-01 10:00:00");
            result.setGameEndTime("2024-01-01 10:01:00");
            // The result goes in the "quizresults" extra, with a game type of 1 and start and end
            // times one minute apart.
            QuizResultsActivity results = open(QuizResultsActivity.class, new Intent().putExtra("quizresults", result));
            // Waits for the offer dialog; its positive button starts the wheel with the claim
            // intent.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            claim = started(results);
            assertEquals(SpinWheelActivity.class.getName(), claim.getComponent().getClassName());

            SpinWheelActivity wheel = open(SpinWheelActivity.class, claim);
            // The wheel's first item is the product from the won spin.
            assertEquals("50 Q points", wheel.wheelItems.get(0));
            wheel.startTime = 0;
            wheel.spinButton.performClick();
            // The button is disabled as soon as the spin starts, so a second tap cannot start
            // another spin.
            assertFalse(wheel.spinButton.isEnabled());
            // Advancing the main looper's clock by 4 s lets the spin finish and the result dialog
            // show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("You got 50 Q points", text(done.getWindow().getDecorView(), android.R.id.message));
            // The prize is recorded only after the server answers; the store then holds 50 Q
            // points and the request names the stop point.
            idleUntil(() -> wheel.spinFinished, 10_000);
            assertEquals(50, server.store.account(id).qpoints);
            assertTrue(server.lastRequest("update_spinwheel").contains("product_type=qpoints_50"));
            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(wheel.isFinishing());
            // Settings' spin-and-win row opens it with no won spin: it closes at once
            assertTrue(open(SpinWheelActivity.class, new Intent()).isFinishing());
        }
        // no server: the prize is not recorded; the user is told and OK closes the wheel
        SpinWheelActivity offline = open(SpinWheelActivity.class, claim);
        // The claim intent is reused after the server has closed, so the prize request fails.
        offline.startTime = 0;
        offline.spinButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the wheel to close after OK, then checks that the failure toast was shown.
        idleUntil(offline::isFinishing, 10_000);
        assertEquals(offline.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jackpotTabsListTheWeeksEntriesAndTheLastTabOpensTheResults() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            logIn(server);
            // Uses the store's own date, so the entry falls in the current week.
            String today = server.store.today();
            // A paid result for game type 1, dated today and scoring 42.
            server.store.results.add(Store.row("user_id", id, "game_id", "1", "game_type_id", "1", "paid", "1", "day", today,
                    "total_score_points", "42", "usgame_id", "7"));
            DisplayFragmentActivity activity = open(DisplayFragmentActivity.class, new Intent().putExtra("fragment", "jackpot"));
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // The jackpot pager has four tabs.
            assertEquals(4, pager.getAdapter().getCount());
            JackpotFragment abcd = (JackpotFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            View entry = row(abcd.recyclerView, 0);
            assertEquals("Quick Quiz", text(entry, R.id.game_name));
            assertEquals("42", text(entry, R.id.points));

            pager.setCurrentItem(1);
            JackpotFragment tf = (JackpotFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
            // Tab 1 gets no rows for this user, so it shows the no-jackpot text once its view
            // exists.
            idleUntil(() -> tf.noDataText != null && tf.noDataText.getVisibility() == View.VISIBLE, 10_000);
            assertEquals(activity.getString(R.string.no_jackpot), tf.noDataText.getText().toString()); // a "general" player

            pager.setCurrentItem(3);
            Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
            idleUntil(() -> last.getView() != null, 10_000);
            // Tapping the first row on the last tab opens the results screen.
            row(last.getView().findViewById(R.id.home_recyclerview), 0).performClick();
            Intent next = started(activity);
            assertEquals(JackpotResultsActivity.class.getName(), next.getComponent().getClassName());

            JackpotResultsActivity results = open(JackpotResultsActivity.class, next);
            View quick = row(results.resultsRecycler, 0);
            assertEquals("Quick Quiz", text(quick, R.id.game_name));
            // The first score slot joins the player label and score with three spaces. The second
            // slot is hidden because there is only one entry.
            assertEquals("Player " + id + "   42", text(quick, R.id.score_values_1));
            assertEquals(View.GONE, quick.findViewById(R.id.score_values_2).getVisibility());
            // The header joins the winners label with the date of the week's Monday, as
            // Store.showDay formats it.
            assertEquals(activity.getString(R.string.winnersList) + " - " + Store.showDay(server.store.monday()), results.winnerList.getText().toString());
            assertFalse(results.progressDialog.isShowing());

            // turned: one jackpot screen, restored, and the pages belong to it, not to the activity's manager
            List<Fragment> shown = Robolectric.buildActivity(DisplayFragmentActivity.class, new Intent().putExtra("fragment", "jackpot"))
                    .setup().recreate().get().getSupportFragmentManager().getFragments();
            // After recreation, exactly one fragment is attached to the activity's manager.
            assertEquals(1, shown.size());
            // With one fragment, shown.size() - 1 is index 0, so this reads that fragment's pager.
            View pages = shown.get(shown.size() - 1).getView().findViewById(R.id.viewPager);
            idleUntil(() -> pages.findViewById(R.id.home_recyclerview) != null, 10_000);
        }
        // no server: the spinner closes on the error too
        JackpotResultsActivity offline = open(JackpotResultsActivity.class, new Intent().putExtra("game_type_id", "1"));
        // The spinner must still close when the request fails.
        idleUntil(() -> !offline.progressDialog.isShowing(), 10_000);
        assertEquals(offline.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loyaltyShowsBalanceDaysAndHistoryWithItsTermsAndActivate() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            Store.Account account = server.store.account(id);
            // Seeds a loyalty balance of 5 and one credited history row.
            account.loyalty = 5;
            account.loyaltyRows.add(Store.row("amount", "5", "status", "Credited", "description", "7 days login bonus", "created_date", "2024-01-07"));
            logIn(server);
            DisplayFragmentActivity activity = open(DisplayFragmentActivity.class, new Intent().putExtra("fragment", "loyalty"));
            // The loyalty screen is the first fragment in the activity's manager.
            LoyaltyBonusFragment loyalty = (LoyaltyBonusFragment) activity.getSupportFragmentManager().getFragments().get(0);
            // Waiting for the history row also means the answer has been applied to the balance
            // and day counts.
            row(loyalty.recyclerView, 0);
            assertEquals("Rs. 5", loyalty.availablePointsView.getText().toString());
            // The label ends with the login count of 1 after ": "; the next label ends with the 6
            // days still pending.
            assertTrue(loyalty.daysLoggedInView.getText().toString().endsWith(": 1"));
            assertTrue(loyalty.remainingDaysView.getText().toString().endsWith(": 6"));
            assertEquals(View.VISIBLE, loyalty.historyLayout.getVisibility());

            loyalty.infoIcon.performClick();
            assertEquals(WebViewActivity.class.getName(), started(activity).getComponent().getClassName());
            // Activate opens DashBoard and finishes this activity, so it runs last in this block.
            loyalty.activateButton.performClick();
            assertEquals(DashBoard.class.getName(), started(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());

            // an answer without the history list hides the history
            new LoyaltyBonusResponseListener(loyalty).onResponse("{\"status\":\"200\",\"loyal_amount\":\"5\",\"login_count\":\"1\",\"pending_count\":\"6\"}");
            assertEquals(View.GONE, loyalty.historyLayout.getVisibility());
        }
    }

    @Test
    public void qpointsHistoryShowsTotalAndEntriesAndOpensRedeem() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            // Seeds 25 points with a "Spin wheel" description, so the history has one entry.
            server.store.qpoints(id, 25, "Spin wheel");
            logIn(server);
            QpointsMenuHistory activity = open(QpointsMenuHistory.class, new Intent());
            row(activity.recyclerView, 0);
            assertEquals("25", activity.totalPointsText.getText().toString());
            // The redeem link opens the redeem screen.
            activity.redeemPointsText.performClick();
            assertEquals(RedeemQPointsActivity.class.getName(), started(activity).getComponent().getClassName());

            // a refusal (the user is unknown) has no total or list: the spinner closes
            server.store.users.remove(id);
            // The server is still running, but the user has been removed, so the request is
            // refused rather than failing.
            QpointsMenuHistory refused = open(QpointsMenuHistory.class, new Intent());
            idleUntil(() -> !refused.progressDialog.isShowing(), 10_000);
        }
        // no server: the spinner closes and the user is told
        QpointsMenuHistory offline = open(QpointsMenuHistory.class, new Intent());
        // With the server closed, the request fails; the spinner closes and the failure toast is
        // shown.
        idleUntil(() -> !offline.progressDialog.isShowing(), 10_000);
        assertEquals(offline.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsOpenTheirScreensAndDeleteAllAfterConfirming() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server); // "New scratch card"
            // Two more notifications are added: coupons without data, then a leaderboard one with
            // TABLE_ID 2.
            server.store.notify(id, "Offer", "New coupons", "coupons", Map.of());
            server.store.notify(id, "You won Rs 100", "Rank 1", "leaderboard", Map.of("TABLE_ID", "2"));
            logIn(server);
            NotificationsActivity activity = open(NotificationsActivity.class, new Intent());
            // The order is the reverse of creation: the leaderboard notification, added last, is
            // row 0, and the scratch card one from account setup is row 2.
            String[] screens = {RankingPage.class.getName(), OffersActivity.class.getName(), ScratchcardsActivity.class.getName()};
            for (int i = 0; i < 3; i++) {
                row(activity.notificationsList, i).performClick();
                Intent next = started(activity);
                assertEquals(screens[i], next.getComponent().getClassName());
                // Each screen is told through the from_notifications extra that it was opened from
                // this list.
                assertTrue(next.getBooleanExtra("from_notifications", false));
            }

            activity.findViewById(R.id.menu_item).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Nothing is deleted until OK is tapped in the confirm dialog.
            confirm.findViewById(R.id.ok).performClick();
            // The empty message shows once the delete succeeds, and the store then holds no
            // notifications for the account.
            idleUntil(() -> activity.emptyMessage.getVisibility() == View.VISIBLE, 10_000);
            assertTrue(server.store.account(id).notifications.isEmpty());
        }
    }

    @Test
    public void profileSeeAllListsRightAnswersPerCategory() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = userId(server);
            // Category "2" holds three counts; the row shows the first as the total and the second
            // as the right answers.
            server.store.account(id).categories.put("2", new int[] {5, 3, 2});
            logIn(server);
            Jonors_List list = open(Jonors_List.class, new Intent()); // the profile's "see all"
            View sports = row(list.jonorRecycler, 0);
            assertEquals("Sports", text(sports, R.id.catgory_name));
            // The second count, 3, shows as the right answers.
            assertEquals("3", text(sports, R.id.curret_ans));
            // The first count, 5, shows as the total; the third count is not shown.
            assertEquals("5", text(sports, R.id.count));
        }
    }
}
