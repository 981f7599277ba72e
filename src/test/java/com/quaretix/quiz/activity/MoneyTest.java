/*
 * Runs the money screens under Robolectric against a StandInServer: checkout, weekly passes,
 * payment and game histories, the wallet history, withdrawal and bank accounts, plus ConfigStore's
 * cache of bank configs. Most tests log in through MoneyFragmentsTest.logIn, seed server.store
 * with balances or rows, and drive the screens through views and fields the activities expose.
 * They then check both sides: the UI (toasts, field errors, started intents) and what the server
 * received (lastRequest and store state). Several tests end by closing the server so that the
 * failure path runs against a live screen.
 */
package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static app.fragment.MoneyFragmentsTest.logIn;
import static com.quaretix.quiz.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.easypay.cache.ConfigStore;

import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.razorpay.Checkout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.StandInServer;
import standin.Store;

/** The money activities: payment, weekly passes, histories, withdrawal and bank accounts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads the text of a TextView inside a list row, found by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentNeedsAnOptionAndACancelledRazorpayCheckoutReturnsFailed() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server);
            // The amount arrives as the string extra "amount"; "99.5" is shown unchanged as "Rs.
            // 99.5".
            PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("amount", "99.5")).setup().get();
            assertTrue(((TextView) payment.findViewById(R.id.amount)).getText().toString().endsWith("Rs. 99.5"));
            // No payment option is checked yet, so proceed only shows the pls_select_any_option
            // toast.
            payment.findViewById(R.id.proceed_to_pay).performClick();
            assertEquals(payment.getString(R.string.pls_select_any_option), ShadowToast.getTextOfLatestToast());

            ((RadioButton) payment.findViewById(R.id.other)).setChecked(true);
            payment.findViewById(R.id.proceed_to_pay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records the checkout intent instead of running it; its OPTIONS extra is
            // the JSON handed to Razorpay.
            Intent checkout = shadowOf(payment).getNextStartedActivityForResult().intent;
            // The amount goes out in the smallest currency unit: 99.5 × 100 = 9950.0, written as a
            // string.
            assertTrue(checkout.getStringExtra("OPTIONS").contains("\"amount\":\"9950.0\""));
            // Razorpay's checkout screen cannot run here (its own setup fails under Robolectric): the test
            // answers as Checkout does when the user cancels.
            payment.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment Cancelled");
            // A cancelled checkout sets result code 132, and the error description travels back in
            // the "paymentid" extra.
            assertEquals(132, shadowOf(payment).getResultCode());
            assertEquals("Payment Cancelled", shadowOf(payment).getResultIntent().getStringExtra("paymentid"));
        }
    }

    @Test
    public void configStoreKeepsTheLastFiveBankConfigsByEtag() {
        Context context = RuntimeEnvironment.getApplication();
        // Template of a config answer: %s becomes the bank name, payMode is "NB", and cardScheme
        // is empty. Lookups below use the same three values as the key.
        String answer = "{\"responseCode\":200,\"responseMessage\":\"ok\",\"assistBaseSRO\":{\"bankName\":\"%s\",\"payMode\":\"NB\",\"cardScheme\":\"\"}}";
        // This answer has no assistBaseSRO, so etag "e0" is never stored.
        ConfigStore.saveAssistConfig(context, "{\"responseCode\":200,\"responseMessage\":\"ok\"}", "e0"); // no config: nothing kept
        // Fills the cache with five entries, BANK1 to BANK5, with etags e1 to e5.
        for (int i = 1; i <= 5; i++) ConfigStore.saveAssistConfig(context, String.format(answer, "BANK" + i), "e" + i);
        assertEquals("e3", ConfigStore.getEtagForConfig(context, "BANK3", "NB", ""));
        // Saving BANK3 again swaps its etag to "e3b" without taking a new slot, so the cache still
        // holds five.
        ConfigStore.saveAssistConfig(context, String.format(answer, "BANK3"), "e3b"); // same bank: replaced in place
        assertEquals("e3b", ConfigStore.getEtagForConfig(context, "BANK3", "NB", ""));
        // With five kept, adding BANK6 drops BANK5, as the next two assertions show. A bank with
        // nothing cached reads back as the empty string.
        ConfigStore.saveAssistConfig(context, String.format(answer, "BANK6"), "e6"); // full: the last one goes
        assertEquals("e6", ConfigStore.getEtagForConfig(context, "BANK6", "NB", ""));
        assertEquals("", ConfigStore.getEtagForConfig(context, "BANK5", "NB", ""));
        // replace("200", "403") changes only the responseCode, since "200" appears nowhere else in
        // the template. A non-200 answer is not cached.
        ConfigStore.saveAssistConfig(context, String.format(answer.replace("200", "403"), "BANK7"), "e7"); // refused
        assertEquals("", ConfigStore.getEtagForConfig(context, "BANK7", "NB", ""));
    }

    @Test
    public void weeklyPassRowOpensTheOffersAndPassesAreBoughtWithTheWalletAfterACancelledCheckout() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // Gives the user 100 of "added amount" in the wallet, so the wallet checkbox can show
            // and later cover a 99 pass.
            server.store.credit(uid, "added amount", 100, "", "test");
            Game_Type table = Robolectric.buildActivity(Game_Type.class, new Intent().putExtra("EXTRA_SESSION_ID", "1")).setup().get();
            RecyclerView combos = table.findViewById(R.id.coumbo_offers);
            // The table shows four combo rows; index 3 is the weekly-pass row.
            idleUntil(() -> combos.getAdapter() != null && combos.getAdapter().getItemCount() == 4, 10_000);
            row(combos, 3).performClick(); // "Weekly pass (see offers)"
            Intent start = shadowOf(table).getNextStartedActivity();
            assertEquals(DisplayFragmentActivity.class.getName(), start.getComponent().getClassName());
            // The pass row does not buy anything; it opens DisplayFragmentActivity on its "offer"
            // fragment.
            assertEquals("offer", start.getStringExtra("fragment"));

            SpecialOfferPaymentActivity offers = Robolectric.buildActivity(SpecialOfferPaymentActivity.class).setup().get();
            RecyclerView list = offers.findViewById(R.id.specialOffersList);
            CheckBox wallet = offers.findViewById(R.id.user_wallet_balance);
            TextView next = offers.findViewById(R.id.btn_next);
            // The wallet checkbox turns visible once the balance has loaded, so waiting on it
            // keeps the price checks below from racing that load.
            idleUntil(() -> list.getAdapter() != null && wallet.getVisibility() == View.VISIBLE, 10_000);
            assertEquals("ABCD weekly pass", text(row(list, 0), R.id.name));
            row(list, 0).performClick();
            assertTrue(next.getText().toString().endsWith("Rs 99.00"));

            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // 99.00 goes to checkout as 9900.0, the price times 100.
            assertTrue(shadowOf(offers).getNextStartedActivityForResult().intent.getStringExtra("OPTIONS").contains("\"amount\":\"9900.0\""));
            offers.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment Cancelled"); // as Checkout answers a cancel
            assertEquals("Payment Cancelled", ShadowToast.getTextOfLatestToast());
            // Clears the recorded checkout, so the peek below waits for the next started activity
            // instead of matching this one.
            shadowOf(offers).clearNextStartedActivities();

            // Ticking the wallet makes the same button pay from the balance instead of opening
            // checkout.
            wallet.performClick();
            next.performClick();
            idleUntil(() -> shadowOf(offers).peekNextStartedActivity() != null, 10_000);
            assertEquals(PaymentSuccessfull.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
            // The wallet held 100; the 99 pass leaves 1 of "added amount".
            assertEquals(1, server.store.account(uid).added, 0.001);
            String sent = server.lastRequest("payment_offer");
            // The whole price comes from the wallet (99.0), with 0.0 paid through the gateway.
            // sent is the assertion message, so a failure prints the request.
            assertTrue(sent, sent.contains("wallet_amount=99.0") && sent.contains("paid_amount=0.0"));
            // Sending the same payment again with the server gone must end in the
            // something_went_wrong toast.
            server.close(); // a payment that cannot be sent says so
            next.performClick();
            idleUntil(() -> offers.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 10_000);

            // Back from the offers screen leads to DashBoard.
            offers.onBackPressed();
            assertEquals(DashBoard.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void paymentHistoryAndGameOrdersListTheirRowsOrSayThereAreNone() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            Payment_History payments = Robolectric.buildActivity(Payment_History.class).setup().get();
            // With no payments stored, the screen both toasts "No payments yet" and shows its msg
            // view.
            idleUntil(() -> "No payments yet".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertEquals(View.VISIBLE, payments.findViewById(R.id.msg).getVisibility());
            GameOrder orders = Robolectric.buildActivity(GameOrder.class).setup().get();
            // Waits for the game_history request and for the spinner to close, so the msg check
            // below sees the screen after its load.
            idleUntil(() -> server.lastRequest("game_history") != null && !orders.progressDialog.isShowing(), 10_000);
            assertEquals(View.VISIBLE, orders.findViewById(R.id.msg).getVisibility());

            // Seeds one wallet payment and one result whose day is server.store.today(), so both
            // new screens below have a row to show.
            server.store.account(uid).payments.add(Store.row("pay_id", "77", "user_id", uid, "game_id", "1", "game_counts", "3", "raz_id", "Wallet",
                    "date", "2026-01-05", "amount", "27", "game_play_status", "1", "game_name", "Quick Quiz", "payment_type", "Wallet"));
            server.store.results.add(Store.row("usgame_id", "88", "user_id", uid, "game_type", "1", "game_id", "1", "game_type_id", "1",
                    "date_time", "2026-01-05", "start_time", "10:05", "end_time", "10:06", "total_lifeline", "3",
                    "using_lifeline", "0", "total_score_points", "64", "streack", "15", "day", server.store.today()));
            // Captures System.out while the payment history loads, so the test can check that
            // nothing printed contains a quoted "password" key.
            PrintStream out = System.out;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setOut(new PrintStream(log, true));
            RecyclerView paid = Robolectric.buildActivity(Payment_History.class).setup().get().findViewById(R.id.payment_history);
            // Restoring System.out in finally keeps stdout working for later tests even if the
            // wait throws.
            try {
                idleUntil(() -> paid.getAdapter() != null, 10_000);
            } finally {
                System.setOut(out);
            }
            assertFalse(log.toString().contains("\"password\""));
            assertEquals("Quick Quiz", text(row(paid, 0), R.id.table_name));
            RecyclerView played = Robolectric.buildActivity(GameOrder.class).setup().get().findViewById(R.id.game_history_details);
            idleUntil(() -> played.getAdapter() != null, 10_000);
            assertEquals("ABCD - Quick Quiz", text(row(played, 0), R.id.table_id));

            // With the server closed, a fresh GameOrder must close its spinner and show
            // something_went_wrong.
            server.close(); // no server: the history screens say so
            GameOrder offline = Robolectric.buildActivity(GameOrder.class).setup().get();
            idleUntil(() -> !offline.progressDialog.isShowing(), 10_000);
            assertEquals(offline.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void walletHistoryListsTheEntriesWithTheirInfoTooltip() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // Credits 100 with an order id and a narration. The row shows the narration; its info
            // tooltip carries the entry type.
            server.store.credit(uid, "added amount", 100, "ORD1", "Added to wallet");
            WalletHistory history = Robolectric.buildActivity(WalletHistory.class).setup().get();
            RecyclerView list = history.findViewById(R.id.wallet_history_list);
            idleUntil(() -> history.adapter != null, 10_000);
            View entry = row(list, 0);
            assertEquals("Added to wallet", text(entry, R.id.narastion));
            assertEquals("added amount", String.valueOf(entry.findViewById(R.id.info).getTooltipText()));
        }
    }

    /** Types an amount and taps withdraw (after the screen's two-second guard). */
    private static void withdraw(WithdrawAmountActivity activity, String amount) {
        // Zeroing lastClickTime defeats the screen's two-second double-tap guard, so every call in
        // one test reaches the click handler.
        activity.lastClickTime = 0;
        ((EditText) activity.findViewById(R.id.with_draw_amount_value_enterd)).setText(amount);
        activity.findViewById(R.id.with_draw_amount).performClick();
    }

    @Test
    public void withdrawalFollowsTheAmountRulesAndGoesToTheChosenBankAccount() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            // Winnings 400 plus 50 of added amount give a total of 450, shown as "Rs.450.00".
            server.store.credit(uid, "winnings", 400, "", "test");
            server.store.credit(uid, "added amount", 50, "", "test");
            server.store.account(uid).banks.add(Store.row("bank_details_id", "31", "user_id", uid, "bank_holder_name", "Asha", "account_number",
                    "111122223333", "bank_name", "HDFC Bank", "ifsc_code", "HDFC0001234", "branch", "Branch 001234", "status", "Accepted"));
            WithdrawAmountActivity activity = Robolectric.buildActivity(WithdrawAmountActivity.class).setup().get();
            RecyclerView banks = activity.findViewById(R.id.redoom_points_here);
            EditText amount = activity.findViewById(R.id.with_draw_amount_value_enterd);
            // Waits for both the bank list adapter and the points text, so both loads are done
            // before any amount is tried.
            idleUntil(() -> activity.bankDetailsAdapter != null && ((TextView) activity.findViewById(R.id.total_points_data)).length() > 0, 10_000);
            assertEquals(activity.getString(R.string.total_amount) + " : Rs.450.00", ((TextView) activity.findViewById(R.id.total_amount)).getText().toString());

            // Pairs of amount and expected field error. 10 is below the minimum, 30 is not a
            // multiple of 25, and 375 is over the 350 cap. 425 draws the winnings-only error, and
            // 475 is more than the whole 450.
            String[][] refused = {{"10", activity.getString(R.string.min_amount_to_withdraw)}, {"30", "Please enter amount as multiples of 25"},
                {"375", "You can withdraw at most Rs. 350."}, {"425", "Only Winnings amount can be withdrawn"}, {"475", "Insufficient amount"}};
            for (String[] r : refused) {
                withdraw(activity, r[0]);
                // The amount is the assertion message, so a failure names the amount that was
                // tried.
                assertEquals(r[0], r[1], String.valueOf(amount.getError()));
            }
            // 50 passes every amount rule, so the next checks are the payout option and then the
            // bank choice.
            withdraw(activity, "50");
            assertEquals(activity.getString(R.string.pls_select_any_option), ShadowToast.getTextOfLatestToast());
            ((RadioButton) activity.findViewById(R.id.bankaccount)).setChecked(true);
            withdraw(activity, "50");
            assertEquals("Please choose Bank account", ShadowToast.getTextOfLatestToast());
            // Neither refusal sent anything to redeem_money.
            assertNull(server.lastRequest("redeem_money"));

            // Tapping the row's bank name is what selects that account for the payout.
            row(banks, 0).findViewById(R.id.bank_name).performClick();
            withdraw(activity, "50");
            idleUntil(() -> "Withdrawal of Rs 50 requested".equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertTrue(server.lastRequest("redeem_money").contains("bank_details_id=31"));
            // The 50 comes out of winnings: 400 − 50 = 350.
            assertEquals(350, server.store.account(uid).winnings, 0.001);

            // Deleting the only account empties the list, and the add-account view then becomes
            // visible.
            row(banks, 0).findViewById(R.id.delete).performClick();
            idleUntil(() -> activity.findViewById(R.id.add_count_details).getVisibility() == View.VISIBLE, 10_000);
            activity.findViewById(R.id.add_count_details).performClick();
            assertEquals(AddBankDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            server.close(); // no server: the withdrawal and the bank list say so and drop their spinner
            String wentWrong = activity.getString(R.string.something_went_wrong);
            ((RadioButton) activity.findViewById(R.id.gpay)).setChecked(true);
            // A payout option that needs no bank account, with the server closed: the request
            // fails, the toast shows, and the spinner must close.
            withdraw(activity, "50");
            idleUntil(() -> wentWrong.equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertFalse(activity.progressDialog.isShowing());
            // Clears toasts, so the next wait cannot match the something_went_wrong toast left by
            // the failed withdrawal.
            ShadowToast.reset();
            activity.loadBankDetails();
            idleUntil(() -> wentWrong.equals(ShadowToast.getTextOfLatestToast()), 10_000);
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    @Test
    public void bankDetailsAreLookedUpCheckedInOrderAndSavedWithTheProof() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String uid = logIn(server);
            AddBankDetailsActivity activity = Robolectric.buildActivity(AddBankDetailsActivity.class).setup().get();
            EditText ifsc = activity.findViewById(R.id.IFSC);
            ifsc.setText("HDFC0001234");
            // IME_ACTION_DONE on the IFSC field triggers the branch lookup that fills branchField.
            ifsc.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idleUntil(() -> activity.branchField.length() > 0, 10_000);

            // Each row holds a field id, a value and the error expected before that field is
            // filled. Each submit must flag the first field still wrong, in this order. The
            // re-entry value differs from the account number on purpose.
            Object[][] steps = {{R.id.name, "Asha", "Enter Name"}, {R.id.Recipient_Account_Number, "111122223333", "Enter account Number"},
                {R.id.Re_enter_recipient_Account_Number, "111122220000", "Enter correct account Number"}};
            for (Object[] step : steps) {
                activity.lastClickTime = 0;
                activity.submitButton.performClick();
                assertEquals(step[2], String.valueOf(activity.focusedField.getError()));
                ((EditText) activity.findViewById((int) step[0])).setText((String) step[1]);
            }
            // With every field filled, the missing proof is reported before the account-number
            // mismatch.
            activity.lastClickTime = 0;
            activity.submitButton.performClick();
            assertEquals(activity.getString(R.string.pls_attach_proof), ShadowToast.getTextOfLatestToast());
            // Empty arrays stand for a permission prompt that was interrupted; the screen must
            // take this without failing.
            activity.onRequestPermissionsResult(1, new String[0], new int[0]); // prompt interrupted

            // Granting CAMERA up front lets the CAMERA choice start the capture directly, with no
            // permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.attachProofButton.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // CAMERA
            shadowOf(Looper.getMainLooper()).idle();
            Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Returns a 4×4 bitmap in the "data" extra, the way a camera capture hands back its
            // thumbnail.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            assertEquals(activity.getString(R.string.attached), activity.attachProofButton.getText().toString());

            // Only now, with the proof attached, does submit report that the two account numbers
            // differ.
            activity.lastClickTime = 0;
            activity.submitButton.performClick();
            assertEquals("Enter same account number", String.valueOf(activity.focusedField.getError()));
            ((EditText) activity.findViewById(R.id.Re_enter_recipient_Account_Number)).setText("111122223333");
            activity.lastClickTime = 0;
            activity.submitButton.performClick();
            // The screen finishes once the save succeeds.
            idleUntil(activity::isFinishing, 10_000);
            assertEquals("Account Added Successfully", ShadowToast.getTextOfLatestToast());
            // The stored branch is the one the IFSC lookup filled in, not a typed value.
            assertEquals("Branch 001234", server.store.account(uid).banks.get(0).get("branch"));
            // The id_proof parameter sent must equal the proofImage the activity built from the
            // bitmap.
            assertTrue(server.lastRequest("save_bank_details").contains("id_proof=" + activity.proofImage));
        }
    }
}
