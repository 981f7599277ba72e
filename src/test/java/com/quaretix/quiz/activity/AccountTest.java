/*
 * Drives the account screens through Robolectric against a StandInServer, with a new server for
 * each test. Most tests put profile fields on a stored user and sign that user in. They then reach
 * a screen by building DashBoard, opening its settings tab and clicking the row whose label
 * matches. The started intent is checked and built into the next activity. Volley answers arrive
 * on the main looper, so checks on the server's store or the next screen wait through idleUntil.
 * DashBoard's permission-request intents are skipped whenever the next screen is read.
 */
package com.quaretix.quiz.activity;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.KeyguardManager;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account screens: sign-up, profile update, policy and web pages, referral, lock screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each test gets a new server in setUp and closes it in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Static state is cleared before the server starts, so a late answer or session from an
        // earlier test cannot reach this one.
        TestSupport.reset();
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A user of the stand-in with a complete profile, logged in as LoginActivity leaves it. */
    private String login(String dob) {
        // The fields are merged into the stored user's map before logIn serializes the profile. As
        // a result, the cached user_details already carry this dob.
        server.store.userByMobile("9876543210").putAll(Map.of("name", "Asha", "email", "asha@example.com", "general", "Female",
                "dob", dob, "state_id", "2", "state_name", "Assam"));
        return TestSupport.logIn(server, "9876543210");
    }

    /**
     * Runs the tasks already queued on the main looper once, without waiting for Volley.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of Settings (DashBoard's last tab) and returns the screen it starts. */
    private static Intent fromSettings(int label) {
        // The row index comes from the label's position in settings_options. A label missing from
        // that array gives -1, and no row is found.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        dash.findViewById(R.id.option5).performClick();
        idle();
        int row = Arrays.asList(dash.getResources().getStringArray(R.array.settings_options)).indexOf(dash.getString(label));
        TestSupport.row(dash.findViewById(R.id.settingslist), row).performClick();
        // Called only for its side effect of consuming permission-request intents, so the
        // getNextStartedActivity that follows returns the screen.
        screenStarted(dash);
        return shadowOf(dash).getNextStartedActivity();
    }

    /** Waits for the screen the activity starts next (Volley answers first) and returns it. */
    private static Intent started(Activity activity) throws InterruptedException {
        // Polls through the main looper until a screen intent is queued. A server answer that
        // never comes fails after 10 seconds.
        idleUntil(() -> screenStarted(activity) != null, 10_000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next started screen, passing over DashBoard's storage-permission request (not a screen). */
    private static Intent screenStarted(Activity activity) {
        // peek leaves the intent queued. Only permission requests are consumed, so the first real
        // screen stays for the caller.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        return next;
    }

    /** Picks CAMERA (0) or GALLERY (1) in the photo dialog and answers the started picker with result. */
    private static void pickPhoto(ProfileUpdate screen, int item, String permission, Intent result) throws InterruptedException {
        // The permission is granted before the dialog opens. receiveResult then answers the intent
        // that started() returns with RESULT_OK and result.
        shadowOf(screen.getApplication()).grantPermissions(permission);
        screen.findViewById(R.id.edit_profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(screen).receiveResult(started(screen), Activity.RESULT_OK, result);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if navigation went to a different screen than the test expects to build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void signUpStoresTheProfileAndOpensDashBoard() throws Exception {
        // The user already exists in the store for this mobile. Only its id is passed, so the
        // sign-up form starts empty.
        String id = (String) server.store.userByMobile("9123456780").get("user_id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class).putExtra("user_id", id);
        SignupActivity signup = open(SignupActivity.class, intent);
        Spinner states = signup.findViewById(R.id.state);
        // Selection index 3 is used below, so the state list must hold at least four entries
        // before the test continues.
        idleUntil(() -> states.getAdapter() != null && states.getAdapter().getCount() > 3, 10_000);

        signup.findViewById(R.id.submit).performClick();
        // Submitting the empty form stops at the name check.
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) signup.findViewById(R.id.name)).setText("Ravi Kumar");
        ((EditText) signup.findViewById(R.id.email)).setText("ravi@example.com");
        ((RadioButton) signup.findViewById(R.id.male)).setChecked(true);
        // The fourth state is expected to be stored as state_id 4.
        states.setSelection(3);
        idle();
        signup.findViewById(R.id.dd).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. The fields therefore show dd 9
        // and mm 3, and the stored dob is 2001-03-09.
        picker.updateDate(2001, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("9", ((TextView) signup.findViewById(R.id.dd)).getText().toString());
        assertEquals("3", ((TextView) signup.findViewById(R.id.mm)).getText().toString());
        // Neither the rejected submit nor filling the form has sent user details yet.
        assertNull(server.lastRequest("user_details"));

        signup.findViewById(R.id.submit).performClick();
        // The second submit waits for the server's answer and the DashBoard intent that follows
        // it. The sign-up screen then finishes.
        open(DashBoard.class, started(signup));
        assertTrue(signup.isFinishing());
        Map<String, Object> user = server.store.user(id);
        assertEquals("Ravi Kumar", user.get("name"));
        assertEquals("Male", user.get("general"));
        assertEquals("4", user.get("state_id"));
        assertEquals("2001-03-09", user.get("dob"));
        // The session profile is read fresh, so it shows the submitted name.
        assertEquals("Ravi Kumar", UserSession.getProfile().getName());
        assertTrue(PrefsCache.getInstance().getString("user_details").contains("2001-03-09"));
    }

    @Test
    public void forgotPasswordOpensSignUp() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        forgot.findViewById(R.id.signp_forgot).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileUpdateSendsTheEditsAndThePhoto() throws Exception {
        // With a dob of 1999-04-07 the month field opens as 04.
        String id = login("1999-04-07");
        ProfileUpdate screen = open(ProfileUpdate.class, fromSettings(R.string.profile_update));
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.fullname)).getText().toString());
        assertEquals("04", ((TextView) screen.findViewById(R.id.mm)).getText().toString());

        ((EditText) screen.findViewById(R.id.fullname)).setText("Asha Rao");
        ((EditText) screen.findViewById(R.id.email)).setText("asha.rao@example.com");
        ((EditText) screen.findViewById(R.id.dd)).setText("3"); // sent as 1999-04-3, kept as a date
        screen.findViewById(R.id.submit).performClick();
        assertEquals(DashBoard.class.getName(), started(screen).getComponent().getClassName());
        // Whatever the form sends, the store holds a zero-padded date.
        assertEquals("1999-04-03", server.store.user(id).get("dob"));
        // A new ProfileUpdate reads the updated cached profile and shows the day padded to 03.
        assertEquals("03", ((TextView) Robolectric.buildActivity(ProfileUpdate.class).setup().get().findViewById(R.id.dd)).getText().toString());
        assertEquals("Asha Rao", UserSession.getProfile().getName());
        assertTrue(PrefsCache.getInstance().getString("user_details").contains("asha.rao@example.com"));

        // The camera result carries the bitmap in its data extra, as the photo handler reads it.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        pickPhoto(screen, 0, Manifest.permission.CAMERA, new Intent().putExtra("data", photo));
        // Waiting for the screen started after the upload ensures the store has been updated
        // before the check.
        started(screen);
        assertTrue(String.valueOf(server.store.user(id).get("image_url")).startsWith("data:image/jpeg;base64,"));
        screen.findViewById(R.id.delete_profile_image).performClick();
        started(screen);
        // Deleting the photo leaves image_url as an empty string, not a missing key.
        assertEquals("", server.store.user(id).get("image_url"));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The gallery pick is answered by registering PNG bytes under the picked URI, so the
        // screen reads them through its ContentResolver.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        pickPhoto(screen, 1, Manifest.permission.READ_EXTERNAL_STORAGE, new Intent().setData(picked));
        started(screen);
        // Although the input bytes are PNG, the stored value is still expected to be a JPEG data
        // URL.
        assertTrue(String.valueOf(server.store.user(id).get("image_url")).startsWith("data:image/jpeg;base64,"));

        screen.findViewById(R.id.termsandconditions).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileUpdateOpensWithADateOfBirthInAnotherForm() {
        // Three dob forms are tried: a date without padding, a slash form and an empty value. Each
        // must still open the screen with the profile loaded.
        for (String dob : new String[]{"2000-3-5", "07/04/1999", ""}) {
            login(dob);
            ProfileUpdate screen = Robolectric.buildActivity(ProfileUpdate.class).setup().get();
            assertEquals("Asha", ((TextView) screen.findViewById(R.id.fullname)).getText().toString());
        }
    }

    @Test
    public void policyPagesShowTheServersHtml() throws Exception {
        login("1999-04-07");
        // Each row holds the settings label, the screen class, its WebView id and text expected in
        // the server's HTML.
        Object[][] pages = {{R.string.terms_conditions, TermsActivity.class, R.id.terms, "Terms and conditions"},
                {R.string.privacy_policy, PrivacyPolicy.class, R.id.content, "Privacy policy"},
                {R.string.refund_policy, RefundPolicy.class, R.id.refound, "Refund policy"}};
        for (Object[] page : pages) {
            // The cast from Object is unchecked; open then verifies the intent's class name.
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) page[1], fromSettings((Integer) page[0]));
            WebView view = screen.findViewById((Integer) page[2]);
            // The HTML comes from the server, so the test waits until loadDataWithBaseURL has been
            // called.
            idleUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null, 10_000);
            assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains((String) page[3]));
        }
    }

    @Test
    public void webViewLoadsTheUrlItIsGiven() {
        login("1999-04-07");
        Intent intent = fromSettings(R.string.aboutus);
        WebViewActivity screen = open(WebViewActivity.class, intent);
        // The WebView loads exactly the url extra from the settings intent.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void referralSharesTheUsersCode() {
        login("1999-04-07");
        // The code is read from the session before the screen opens, to compare with what it shows
        // and shares.
        String code = UserSession.getProfile().getRef_code();
        Referal screen = open(Referal.class, fromSettings(R.string.refer_earn));
        assertEquals(code, ((TextView) screen.findViewById(R.id.refferal_code)).getText().toString());
        screen.findViewById(R.id.refercode).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void lockScreenEnablesLocksAndDisablesTheAdmin() throws Exception {
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ComponentName admin = new ComponentName(screen, MyAdmin.class);
        ResolveInfo receiver = new ResolveInfo();
        // The receiver info is read with its meta-data so that DeviceAdminInfo can parse the
        // declared policies.
        receiver.activityInfo = screen.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, receiver.activityInfo.permission);
        assertTrue(new DeviceAdminInfo(screen, receiver).usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));

        // Enabling does not activate the admin by itself. It only asks the system through
        // ACTION_ADD_DEVICE_ADMIN.
        screen.findViewById(R.id.btnEnable).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        KeyguardManager keyguard = (KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE);
        DevicePolicyManager dpm = (DevicePolicyManager) screen.getSystemService(Context.DEVICE_POLICY_SERVICE);
        screen.findViewById(R.id.lock).performClick();
        // Without an active admin the lock button leaves the keyguard unlocked. Once the admin is
        // set active, the same click locks it.
        assertFalse(keyguard.isKeyguardLocked());
        shadowOf(dpm).setActiveAdmin(admin);
        screen.findViewById(R.id.lock).performClick();
        assertTrue(keyguard.isKeyguardLocked());

        screen.findViewById(R.id.btnDisable).performClick();
        assertFalse(dpm.isAdminActive(admin));
        // After disabling, the button states flip: enable is clickable again and disable is not.
        assertTrue(screen.findViewById(R.id.btnEnable).isEnabled());
        assertFalse(screen.findViewById(R.id.btnDisable).isEnabled());
    }

    @Test
    public void placeholderScreensOpen() {
        AddData addData = Robolectric.buildActivity(AddData.class).setup().get();
        addData.findViewById(R.id.button).performClick();
        // Clicking the button fills currentRecord with Day set to Monday and a one-element Asia
        // list.
        assertEquals("Monday", addData.currentRecord.get("Day"));
        assertEquals(1, ((List<?>) addData.currentRecord.get("Asia")).size());
        for (Class<? extends Activity> type : Arrays.asList(Game_History.class, BackGroundServices.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Each of the other screens only sets a single content view.
            assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
