/*
 * Checks DashBoard and DashBoard_new after a user signs in with a chosen default tab, reading
 * fragments from the support fragment manager after each looper idle. DashBoard swaps fragments in
 * one container. DashBoard_new keeps four fragments and only hides and shows them, including after
 * recreation. DisplayFragmentActivity must finish when the fragment name it receives is null or
 * unknown.
 */
package com.quaretix.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.fragment.FeaturesFragment;
import app.fragment.HomeFragment;
import app.fragment.LeaderBoardFragment;
import app.fragment.SettingsFragment;
import app.fragment.SpecialOfferFragment;

import com.google.android.play.core.install.InstallState;
import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The dashboard after login: bottom tabs, back, new intents; its twin DashBoard_new; the fragment host refusing unknown names. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
    }

    /** Signs a user in as LoginActivity does after verifyOTP. */
    public static void logIn(StandInServer server, int defaultTab) {
        // default_tab is stored on the user before logIn, so DashBoard's home opens on that tab.
        Map<String, Object> user = server.store.userByMobile("9000000005");
        user.put("name", "Ravi");
        user.put("default_tab", defaultTab);
        TestSupport.logIn(server, "9000000005");
    }

    private static Fragment shown(DashBoard activity) {
        // Idling first commits pending fragment transactions before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int homeTab(DashBoard activity) {
        return ((HomeFragment) shown(activity)).viewPager.getCurrentItem();
    }

    @Test
    public void opensHomeOnTheProfilesTabAndTheBarSwitchesTabs() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server, 2);
            ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
            DashBoard activity = controller.get();
            // The user was signed in with default tab 2.
            assertEquals(2, homeTab(activity));
            // Each row pairs a bottom-bar item with the fragment it must show. Back from each
            // returns to HomeFragment.
            Object[][] tabs = {{R.id.option1, SpecialOfferFragment.class}, {R.id.option2, LeaderBoardFragment.class},
                    {R.id.option4, FeaturesFragment.class}, {R.id.option5, SettingsFragment.class}};
            for (Object[] tab : tabs) {
                activity.findViewById((Integer) tab[0]).performClick();
                assertEquals(tab[1], shown(activity).getClass());
                activity.onBackPressed();
                assertEquals(HomeFragment.class, shown(activity).getClass());
            }
            activity.findViewById(R.id.option2).performClick();
            activity.findViewById(R.id.iv_add).performClick();
            // iv_add returns to home on the default tab, not on the last one shown.
            assertEquals(2, homeTab(activity));

            // A new intent with defaulttab 3 moves the same activity's home pager to tab 3.
            controller.newIntent(new Intent(activity, DashBoard.class).putExtra("defaulttab", 3));
            assertEquals(3, homeTab(activity));
            activity.onBackPressed();
            // Back from home closes the activity.
            assertTrue(activity.isFinishing());
        }
    }

    private static long showingProgressDialogs() {
        // distinct ensures that a dialog recorded more than once counts once.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && d.isShowing()).distinct().count();
    }

    @Test
    public void aRecreatedDashBoardShowsHomeOnceAndAnUpdateOneDialogUntilItEnds() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server, 2);
            DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            // After recreation the container must hold a single fragment, not one from before and
            // one from after.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
            // Dialogs already showing form the baseline.
            long others = showingProgressDialogs();
            // Three updates with status 2 keep exactly one extra progress dialog. The update with
            // status 11 brings the count back to the baseline.
            for (int status : new int[] {2, 2, 2, 11}) {
                activity.installListener.onStateUpdate(InstallState.a(status, 0, 0, 0, activity.getPackageName()));
                assertEquals(others + (status == 2 ? 1 : 0), showingProgressDialogs());
            }
        }
    }

    @Test
    public void dashBoardNewAddsItsFourTabsOnceAndSwitchesByHideAndShow() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server, 1);
            ActivityController<DashBoard_new> controller = Robolectric.buildActivity(DashBoard_new.class).setup();
            DashBoard_new activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly four fragments are added. With an active login no other screen is started.
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.homeFragment.isVisible());
            // The click order is paired with the fragment expected visible: option2 leaderBoard,
            // option4 settings, option5 profile, option1 home.
            int[] items = {R.id.option2, R.id.option4, R.id.option5, R.id.option1};
            Fragment[] fragments = {activity.leaderBoardFragment, activity.settingsFragment, activity.profileFragment, activity.homeFragment};
            for (int i = 0; i < items.length; i++) {
                activity.findViewById(items[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // After each click exactly one fragment is shown and the other three are
                    // hidden.
                    assertEquals(f == fragments[i], !f.isHidden());
                }
            }
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());

            // recreated on the leaderboard tab: the restored tabs stay the only ones and switch as before
            activity.findViewById(R.id.option2).performClick();
            controller.recreate();
            // recreate replaces the instance, so the new activity must be read from the
            // controller.
            activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The restored fragments are reused rather than added again.
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
            activity.findViewById(R.id.option5).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                assertEquals(f == activity.profileFragment, !f.isHidden());
            }

            // a stored login status other than active sends the user to log in
            activity.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit().putString("User_status", "0").commit();
            activity = Robolectric.buildActivity(DashBoard_new.class).setup().get();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void displayFragmentActivityClosesOnAFragmentItDoesNotKnow() {
        // Both a missing name and an unknown one must leave the activity finishing.
        for (String other : new String[] {null, "wallet"}) {
            assertTrue(Robolectric.buildActivity(DisplayFragmentActivity.class, new Intent().putExtra("fragment", other)).setup().get().isFinishing());
        }
    }
}
