/*
 * Drives the add-funds and special-offer screens end to end inside DisplayFragmentActivity,
 * talking to a StandInServer whose store each test reads to check balances, passes and the
 * requests sent. The helpers are called in a fixed order within a test: open hosts a screen,
 * applyFirstPromo picks a promo from the sheet, and payByPaytm runs the PaymentActivity the screen
 * started and feeds its result back. A gateway run marked paid returns result code 131 and a
 * failed one 132. PaytmPGService's test outcome is static, so it is switched back to unpaid after
 * every test.
 */
package app.fragment;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static com.quaretix.quiz.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.paytm.pgsdk.PaytmPGService;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.PaymentActivity;
import com.quaretix.quiz.activity.PaymentSuccessfull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Adding funds, promo codes and weekly offers, from the screens that host them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentsTest {

    @Before
    public void reset() throws Exception {
        // Clears shared state left by the previous test before the server and screens are created.
        TestSupport.reset();
    }

    @After
    public void unpaid() {
        // The SDK's test outcome is static and survives between tests, so a test that set it to
        // paid must not leak that into the next one.
        PaytmPGService.setTestOutcome(false);
    }

    public static String logIn(StandInServer server) {
        // Logs in with a fixed number and returns the uid that tests use to read that account from
        // server.store.
        return TestSupport.logIn(server, "9000000007");
    }

    static DisplayFragmentActivity open(String fragment) {
        // The "fragment" extra chooses which screen the host shows ("addfunds" or "offer"), and
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(DisplayFragmentActivity.class, new Intent().putExtra("fragment", fragment)).setup().get();
    }

    /** Opens the promo sheet and taps "apply" on its first code, once the list came. */
    static void applyFirstPromo(DisplayFragmentActivity host) throws Exception {
        host.findViewById(R.id.promoroot).performClick();
        // The sheet fragment and its adapter appear only after the promo list comes back from the
        // server, so tapping row 0 any earlier would find no row.
        idleUntil(() -> sheet(host) != null && sheet(host).adapter != null, 10_000);
        row(sheet(host).recyclerView, 0).findViewById(R.id.apply).performClick();
    }

    static PromocodeFragment sheet(DisplayFragmentActivity host) {
        // Returns null until the sheet has been shown under the tag "tag", which is why the wait
        // in applyFirstPromo checks for null first.
        return (PromocodeFragment) host.getSupportFragmentManager().findFragmentByTag("tag");
    }

    /** Runs PaymentActivity as the screen started it, with Paytm (the stand-in SDK), and hands its result back. */
    static PaymentActivity payByPaytm(StandInServer server, DisplayFragmentActivity host, String uid, boolean paid) throws Exception {
        // Takes the intent the screen passed to startActivityForResult, so the result can later be
        // delivered against that same request.
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        // Clearing the started-activity queue keeps later checks for newly started activities from
        // seeing this one.
        shadowOf(host).clearNextStartedActivities();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, start).setup().get();
        ((RadioButton) payment.findViewById(R.id.paytm)).setChecked(true);
        payment.findViewById(R.id.proceed_to_pay).performClick();
        // the gateway says yes: the SDK stand-in (setTestOutcome) and the server's order (markPaid), before its answer is read
        for (long end = System.currentTimeMillis() + 10_000; paid && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // The store is locked while the orders are checked and one is marked paid, so the
            // check and the update happen as one step. When paid is false the loop condition fails
            // at once and no order is touched.
            synchronized (server.store) {
                // No order yet: continue leaves the lock, sleeps 10 ms and checks again until the
                // 10 second limit.
                if (server.store.orders.isEmpty()) continue;
                // Marks the first order paid for uid, using the amount the screen put in the
                // intent, e.g. "100.0" parses to 100.0.
                server.store.markPaid(server.store.orders.keySet().iterator().next(), uid, Double.parseDouble(start.getStringExtra("amount")));
                break;
            }
        }
        // The payment activity sets its result before finishing, so the result code and intent are
        // read only once it is finishing.
        idleUntil(payment::isFinishing, 10_000);
        // Delivers the payment result to the host as the answer to the original request, which
        // makes the screen handle it as it would on a device.
        shadowOf(host).receiveResult(start, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return payment;
    }

    @Test
    public void addFundsPaidWithAPromoAddsTheMoneyAndTheBonus() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            PaytmPGService.setTestOutcome(true);
            DisplayFragmentActivity host = open("addfunds");
            TextView balance = host.findViewById(R.id.avialble_balence);
            // A new account starts at 0, so the text shows that the balance request has returned
            // before the test goes on.
            idleUntil(() -> balance.getText().toString().equals("Available Balance : 0"), 10_000);

            host.findViewById(R.id.tendrey_rupes).performClick(); // + ₹ 100
            applyFirstPromo(host); // WELCOME50: 50 % bonus up to Rs 50
            TextView promo = host.findViewById(R.id.promocode);
            idleUntil(() -> promo.getText().toString().endsWith(": WELCOME50"), 10_000);

            host.findViewById(R.id.Proced_to_pay).performClick();
            // The paid run must end with result code 131, which sends the screen on to report the
            // added funds.
            assertEquals(131, shadowOf(payByPaytm(server, host, uid, true)).getResultCode());
            idleUntil(host::isFinishing, 10_000);
            assertEquals("Rs 100 added to your wallet, bonus Rs 50; balance Rs 150", ShadowToast.getTextOfLatestToast());
            assertTrue(server.lastRequest("add_fund").contains("promo_code=WELCOME50"));
            // Worked out from 100 added plus a 50 % bonus of 50, which is also the Rs 50 cap,
            // giving 150 in total.
            assertEquals(150, server.store.account(uid).added + server.store.account(uid).bonus, 0.001);
        }
    }

    @Test
    public void addFundsRefusesBadAmountsAndPromosAndAFailedPaymentAddsNothing() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            DisplayFragmentActivity host = open("addfunds");
            EditText amount = host.findViewById(R.id.fullname);
            // An empty amount and "0" are both marked on the field itself as an error.
            for (String bad : new String[] {"", "0"}) {
                amount.setText(bad);
                host.findViewById(R.id.Proced_to_pay).performClick();
                assertEquals("Enter valid amount", String.valueOf(amount.getError()));
            }
            // Text that is not a number gives a toast instead of a field error, and no payment
            // activity is started.
            amount.setText("ten");
            host.findViewById(R.id.Proced_to_pay).performClick();
            assertEquals(host.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host).getNextStartedActivityForResult());

            amount.setText("0");
            applyFirstPromo(host); // no amount yet: the sheet only says why
            assertEquals(host.getString(R.string.couponcodemsg_addfunds), ShadowToast.getTextOfLatestToast());
            assertNull(server.lastRequest("check_promo_code"));

            host.findViewById(R.id.fifty_rupes).performClick();
            // Lets the preset button's posted updates run before the promo sheet reads the amount.
            shadowOf(Looper.getMainLooper()).idle();
            applyFirstPromo(host); // WELCOME50 needs Rs 100: the server refuses it
            idleUntil(() -> host.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            // After the refusal, the promo label goes back to its "apply" text and no code is
            // kept.
            assertEquals(host.getString(R.string.apply_promocode), ((TextView) host.findViewById(R.id.promocode)).getText().toString());

            host.findViewById(R.id.Proced_to_pay).performClick();
            assertEquals(132, shadowOf(payByPaytm(server, host, uid, false)).getResultCode());
            idleUntil(() -> host.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            // The failed payment was still ordered for the 50 chosen earlier, but no add_fund
            // request follows it and the account stays at 0.
            assertTrue(server.lastRequest("paytm_integration").contains("amount=50.0"));
            assertNull(server.lastRequest("add_fund"));
            assertEquals(0, server.store.account(uid).added, 0.001);

            // the gateway says paid, but the server refuses the payment id, then cannot be reached
            AddFundsFragment screen = (AddFundsFragment) host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // First pass: the server is up but refuses the unknown payment id. Second pass: the
            // server is closed before the result arrives. Both must end with the same toast.
            for (boolean reachable : new boolean[] {true, false}) {
                host.findViewById(R.id.Proced_to_pay).performClick();
                Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
                if (!reachable) server.close();
                // Resetting the toast means the wait below matches only the toast from this pass,
                // not the one left by the previous pass.
                ShadowToast.reset();
                // A paid result code with a payment id is delivered directly, skipping the
                // gateway, so only the server's answer decides the outcome.
                shadowOf(host).receiveResult(start, 131, new Intent().putExtra("paymentid", "pay_unknown"));
                idleUntil(() -> host.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);
                // On either failure the dialog is dismissed and the screen stays open so the user
                // can try again.
                assertTrue(!screen.progressDialog.isShowing() && !host.isFinishing());
            }
        }
    }

    @Test
    public void specialOffersArePaidFromTheWalletAfterAFailedPayment() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // Gives the account 120 in its added amount, enough for the wallet to pay for an offer
            // later.
            server.store.credit(uid, "added amount", 120, "", "test");
            DisplayFragmentActivity host = open("offer");
            RecyclerView offers = host.findViewById(R.id.specialOffersList);
            CheckBox wallet = host.findViewById(R.id.user_wallet_balance);
            TextView next = host.findViewById(R.id.btn_next);
            // The wallet checkbox becomes visible only after the balance has loaded, so the wait
            // covers both the offer list and the balance.
            idleUntil(() -> offers.getAdapter() != null && wallet.getVisibility() == View.VISIBLE, 10_000);
            assertEquals(View.VISIBLE, host.findViewById(R.id.close_gametype).getVisibility());
            TabLayout tabs = host.findViewById(R.id.tablayout);
            // Tab 1 shows a different list, checked by its first row, before the test returns to
            // tab 0.
            tabs.getTabAt(1).select();
            assertEquals("T or F weekly pass", ((TextView) row(offers, 0).findViewById(R.id.name)).getText().toString());
            tabs.getTabAt(0).select();
            next.performClick();
            assertEquals(host.getString(R.string.pls_select_any_option), ShadowToast.getTextOfLatestToast());

            row(offers, 0).performClick(); // ABCD pass of this week, Rs 99
            assertTrue(next.getText().toString(), next.getText().toString().endsWith("Rs 99.00"));
            applyFirstPromo(host); // PASS15: 15 % off
            // 15 % off Rs 99 is 99 × 0.85 = 84.15, shown at the end of the button text.
            idleUntil(() -> next.getText().toString().endsWith("Rs 84.15"), 10_000);

            next.performClick();
            assertEquals(132, shadowOf(payByPaytm(server, host, uid, false)).getResultCode());
            idleUntil(() -> host.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast()), 10_000);
            // A failed gateway payment sends no payment_offer request, so no pass is granted.
            assertNull(server.lastRequest("payment_offer"));

            // Ticking the wallet pays from the balance: 120 covers 84.15.
            wallet.performClick(); // Rs 120 covers it
            next.performClick();
            idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null, 10_000);
            Intent done = shadowOf(host).getNextStartedActivity();
            assertEquals(PaymentSuccessfull.class.getName(), done.getComponent().getClassName());
            PaymentSuccessfull success = Robolectric.buildActivity(PaymentSuccessfull.class, done).setup().get();
            assertEquals("\u20B984.15", ((TextView) success.findViewById(R.id.money)).getText().toString());
            success.findViewById(R.id.next).performClick(); // a pass, not a game: on to the dashboard
            // For a pass the next screen is the dashboard opened on tab 1.
            assertEquals(1, shadowOf(success).getNextStartedActivity().getIntExtra("defaulttab", 0));
            // 120 − 84.15 = 35.85 stays in the added amount, and one pass is recorded.
            assertEquals(35.85, server.store.account(uid).added, 0.001);
            assertEquals(1, server.store.account(uid).passes.size());
            // The wallet covered the whole price, so nothing is sent as paid through the gateway.
            assertTrue(server.lastRequest("payment_offer").contains("paid_amount=0.0"));

            host.findViewById(R.id.close_gametype).performClick();
            assertTrue(host.isFinishing());
        }
    }

    @Test
    public void aSpecialOfferPaymentThatIsRefusedOrCannotBeSentSaysSo() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            server.store.credit(uid, "added amount", 120, "", "test");
            DisplayFragmentActivity host = open("offer");
            RecyclerView offers = host.findViewById(R.id.specialOffersList);
            CheckBox wallet = host.findViewById(R.id.user_wallet_balance);
            idleUntil(() -> offers.getAdapter() != null && wallet.getVisibility() == View.VISIBLE, 10_000);
            row(offers, 0).performClick();
            wallet.performClick();
            // The balance is emptied after the wallet was ticked, so the screen still tries to pay
            // from it and the server refuses.
            server.store.account(uid).added = 0; // spent meanwhile: the server refuses
            String wentWrong = host.getString(R.string.something_went_wrong);
            host.findViewById(R.id.btn_next).performClick();
            idleUntil(() -> wentWrong.equals(ShadowToast.getTextOfLatestToast()), 10_000);

            ShadowToast.reset();
            server.close(); // and when the server cannot be reached
            host.findViewById(R.id.btn_next).performClick();
            idleUntil(() -> wentWrong.equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }
}
