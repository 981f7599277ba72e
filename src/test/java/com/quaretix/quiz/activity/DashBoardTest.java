package com.quaretix.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.fragment.FeaturesFragment;
import app.fragment.HomeFragment;
import app.fragment.LeaderBoardFragment;
import app.fragment.SettingsFragment;
import app.fragment.SpecialOfferFragment;

import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        Map<String, Object> user = server.store.userByMobile("9000000005");
        user.put("name", "Ravi");
        user.put("default_tab", defaultTab);
        TestSupport.logIn(server, "9000000005");
    }

    private static Fragment shown(DashBoard activity) {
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
            assertEquals(2, homeTab(activity));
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
            assertEquals(2, homeTab(activity));

            controller.newIntent(new Intent(activity, DashBoard.class).putExtra("defaulttab", 3));
            assertEquals(3, homeTab(activity));
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void dashBoardNewAddsItsFourTabsOnceAndSwitchesByHideAndShow() throws Exception {
        try (StandInServer server = new StandInServer()) {
            logIn(server, 1);
            DashBoard_new activity = Robolectric.buildActivity(DashBoard_new.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
            assertTrue(activity.homeFragment.isVisible());
            int[] items = {R.id.option2, R.id.option4, R.id.option5, R.id.option1};
            Fragment[] fragments = {activity.leaderBoardFragment, activity.settingsFragment, activity.profileFragment, activity.homeFragment};
            for (int i = 0; i < items.length; i++) {
                activity.findViewById(items[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    assertEquals(f == fragments[i], !f.isHidden());
                }
            }
            assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void displayFragmentActivityClosesOnAFragmentItDoesNotKnow() {
        for (String other : new String[] {null, "wallet"}) {
            assertTrue(Robolectric.buildActivity(DisplayFragmentActivity.class, new Intent().putExtra("fragment", other)).setup().get().isFinishing());
        }
    }
}
