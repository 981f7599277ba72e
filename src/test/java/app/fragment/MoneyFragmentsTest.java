package app.fragment;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmPGService;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentsTest {

    @Before
    public void reset() {
        VolleySingleton.instance = null;
        UserSession.profile = null;
        PaytmPGService.setTestOutcome(false);
    }

    static String logIn(StandInServer server) {
        String id = (String) server.store.userByMobile("9000000007").get("user_id");
        PrefsCache.getInstance().putString("user_details", new Gson().toJson(server.store.profile(id)));
        PrefsCache.getInstance().putString("user_id", id);
        return id;
    }

    static DisplayFragmentActivity open(String fragment) {
        return Robolectric.buildActivity(DisplayFragmentActivity.class,
                new Intent().putExtra("fragment", fragment).setClassName("com.quaretix.quiz", DisplayFragmentActivity.class.getName())).setup().get();
    }

    @Test
    public void addFunds() throws Exception {
        try (StandInServer server = new StandInServer()) {
            String id = logIn(server);
            DisplayFragmentActivity host = open("addfunds");
            TextView balance = host.findViewById(R.id.avialble_balence);
            idleUntil(() -> balance.getText().toString().contains(":"), 10_000);
            System.out.println("BAL " + balance.getText());
            host.findViewById(R.id.tendrey_rupes).performClick();
            host.findViewById(R.id.Proced_to_pay).performClick();
            Intent pay = shadowOf(host).getNextStartedActivityForResult().intent;
            System.out.println("PAY " + pay);
            PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
            ((RadioButton) payment.findViewById(R.id.paytm)).setChecked(true);
            payment.findViewById(R.id.proceed_to_pay).performClick();
            idleUntil(payment::isFinishing, 10_000);
            System.out.println("RES " + shadowOf(payment).getResultCode() + " " + shadowOf(payment).getResultIntent().getExtras());
            shadowOf(host).receiveResult(pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
            idleUntil(() -> ShadowToast.getLatestToast() != null, 10_000);
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            System.out.println(server.requests);
        }
    }

    @Test
    public void razorpay() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server);
            PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("amount", "100")).setup().get();
            ((RadioButton) payment.findViewById(R.id.other)).setChecked(true);
            payment.findViewById(R.id.proceed_to_pay).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("RZ finishing=" + payment.isFinishing());
            Intent co = shadowOf(payment).getNextStartedActivityForResult().intent;
            System.out.println("CO extras " + co.getExtras());
            shadowOf(payment).receiveResult(co, Activity.RESULT_CANCELED, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("RZ finishing=" + payment.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
        }
    }
}
