/*
 * Drives DashBoard, its home pager and the screens they open under Robolectric, against a local
 * server whose store each test seeds with banners, daily plays, credits or category counts. A test
 * logs in through DashBoardTest.logIn, builds the activity and runs the main looper with idle or
 * idleUntil. It then taps rows and views and checks the started intents, visibility, toasts and
 * PrefsCache. start resets shared test state and opens a fresh server before each test, and stop
 * closes it after. Intents are taken one by one from the application's started-activity queue, so
 * each check reads only what the tap before it started.
 */
package app.fragment;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.quaretix.quiz.R;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.DashBoardTest;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.Game_Type;
import com.quaretix.quiz.activity.RankingPage;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.activity.ViewPagerDiscreption;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.model.SliderUtils;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The screens of the dashboard: home tabs, banners, offer popup, game lists, features, settings, profile, leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        TestSupport.reset();
        server = new StandInServer();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * defaultTab goes to DashBoardTest.logIn; with 1 the home pager opens on page 1. Clearing the
     * started activities drops whatever the launch itself started, so next() sees only later taps.
     */
    private DashBoard dashBoard(int defaultTab) {
        DashBoardTest.logIn(server, defaultTab);
        DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static HomeFragment home(DashBoard activity) {
        // Idling first lets the pending fragment transaction commit, so the container holds the
        // HomeFragment.
        idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment page(HomeFragment home, int position) {
        // The page is read from the adapter's fragments list only after the looper has run the
        // page change.
        home.viewPager.setCurrentItem(position);
        idle();
        return ((HomeFragment.HomePagerAdapter) home.viewPager.getAdapter()).fragments.get(position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list's rows, then taps row pos (or its view viewId). */
    private static void tap(RecyclerView list, int pos, int viewId) throws Exception {
        // Rows come from network replies, so this waits up to 10 000 ms for more than pos rows;
        // viewId 0 taps the whole row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos, 10_000);
        View row = TestSupport.row(list, pos);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** Picasso's dispatcher batches on the clock: advance it while waiting for the popup. */
    private static void waitForOffer(HomeFragment home) throws Exception {
        // Each check advances the clock by 250 ms, so the offer's 2 s delay passes and queued
        // image work runs within the 10 000 ms limit.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return home.offerLayout.getVisibility() == View.VISIBLE;
        }, 10_000);
    }

    /**
     * Takes and removes the oldest started intent not yet read, or null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeHasFourGameTabsTheBannersAndAnOfferOnceADay() throws Exception {
        HomeFragment home = home(dashBoard(1));
        // The tab titles come in pager order; the fourth comes from a string resource.
        String[] titles = {"FREE", "ABCD", "T or F", home.getString(R.string.spellbee)};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], home.tabLayout.getTabAt(i).getText());
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(page(home, 0) instanceof FreeGameFragment);
        // Pages 1 and 3 carry their game type in the "type" argument, "1" and "4"; pages 0 and 2
        // are checked by class.
        assertEquals("1", page(home, 1).getArguments().getString("type"));
        assertTrue(page(home, 2) instanceof TrueFalseGamesFragment);
        assertEquals("4", page(home, 3).getArguments().getString("type"));

        // The slider adapter is set only after the banner reply, which here holds two banners with
        // one dot each.
        idleUntil(() -> home.sliderAdapter != null && home.sliderAdapter.getCount() == 2, 10_000);
        assertEquals(home.sliderAdapter, home.bannerPager.getAdapter());
        assertEquals(2, ((DotsIndicator) home.view.findViewById(R.id.dots_indicator)).getPager().getCount());
        // the popup shows 2 s later, once its image arrived; a tap on it opens the first banner
        waitForOffer(home);
        // offer_url keeps the first banner's description, which the details screen then loads as
        // its page.
        assertEquals(server.store.banners.get(0).get("description"), PrefsCache.getInstance().getString("offer_url"));
        home.offerImage.performClick();
        Intent intent = next();
        assertEquals(ViewPagerDiscreption.class.getName(), intent.getComponent().getClassName());
        assertEquals("weekly_pass.png", ((SliderUtils) intent.getSerializableExtra("details")).getAdditional_info());
        assertEquals(View.GONE, home.offerLayout.getVisibility());
        // Building the activity from the very intent the tap started checks the extra end to end.
        ViewPagerDiscreption details = Robolectric.buildActivity(ViewPagerDiscreption.class, intent).setup().get();
        assertEquals(PrefsCache.getInstance().getString("offer_url"), shadowOf(details.descriptionView).getLastLoadedUrl());
        details.backButton.performClick();
        assertTrue(details.isFinishing());
        // seen today: the next home shows it no more and loads no image
        PrefsCache.getInstance().putString("offer_url", null);
        HomeFragment again = home(dashBoard(1));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return PrefsCache.getInstance().getString("offer_url") != null;
        }, 10_000);
        assertNull(again.offerTarget);
        assertEquals(View.GONE, again.offerLayout.getVisibility());

        // a loyalty offer opens the loyalty screen
        PrefsCache.getInstance().putString(again.getTodayDate(), null);
        server.store.banners.add(0, server.store.banners.remove(1));
        HomeFragment loyal = home(dashBoard(1));
        waitForOffer(loyal);
        loyal.offerImage.performClick();
        intent = next();
        assertEquals(DisplayFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("loyalty", intent.getStringExtra("fragment"));
    }

    private static boolean registered(BroadcastReceiver receiver) throws Exception {
        // LocalBroadcastManager offers no lookup for a receiver, so its private mReceivers map is
        // read by reflection.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).containsKey(receiver);
    }

    @Test
    public void aHomeLeftBeforeItsOfferShowsDropsItsReceiverAndNeitherTimerNorImageCrashes() throws Exception {
        DashBoardTest.logIn(server, 1);
        // left before the offer's 2 s timer fires
        ActivityController<DashBoard> first = Robolectric.buildActivity(DashBoard.class).setup();
        HomeFragment home = home(first.get());
        // Banners have arrived but the 2 s offer timer has not fired when this activity is torn
        // down.
        idleUntil(() -> home.sliderAdapter != null, 10_000);
        assertTrue(registered(home.messageReceiver));
        first.pause().stop().destroy();
        assertFalse(registered(home.messageReceiver));
        // Three seconds pass the offer timer; offerTarget staying null shows that it started no
        // image load after the fragment left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(home.offerTarget);
        // left while the offer's image loads: it lands on a detached fragment
        ActivityController<DashBoard> second = Robolectric.buildActivity(DashBoard.class).setup();
        HomeFragment late = home(second.get());
        // Here offerTarget turning non-null marks an image load in flight before the second
        // activity is destroyed.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return late.offerTarget != null;
        }, 10_000);
        second.pause().stop().destroy();
        // A non-empty Picasso cache means the image arrived; one more second then lets its
        // delivery reach the detached fragment, whose popup stays hidden.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return Picasso.with(RuntimeEnvironment.getApplication()).getSnapshot().size > 0;
        }, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, late.offerLayout.getVisibility());
    }

    @Test
    public void aTappedTableStartsItsGameAndFreeGamesOpenGameStart() throws Exception {
        HomeFragment home = home(dashBoard(0));
        GameListFragment abcd = (GameListFragment) page(home, 1);
        // Row 1 of the ABCD list is game 2; its play button starts Game_Type with that id and
        // stores the game in UserSession.
        tap(abcd.gameList, 1, R.id.play_game);
        Intent intent = next();
        assertEquals(Game_Type.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("Mega Quiz", UserSession.getGame().getGame_amount());

        tap(((TrueFalseGamesFragment) page(home, 2)).recyclerView, 0, 0);
        assertEquals("3", next().getStringExtra("EXTRA_SESSION_ID"));
        // With selectedGame cleared, getGame still yields game 3, the one tapped last.
        UserSession.selectedGame = null;
        assertEquals("3", UserSession.getGame().getGame_id());
        // Page 3 is also a GameListFragment; its first row is game 5.
        tap(((GameListFragment) page(home, 3)).gameList, 0, 0);
        assertEquals("5", next().getStringExtra("EXTRA_SESSION_ID"));

        FreeGameFragment free = (FreeGameFragment) page(home, 0);
        // Free games go to GameStart through the join button, and game 4 becomes the session's
        // game.
        tap(free.recyclerView, 0, R.id.join);
        intent = next();
        assertEquals(GameStart.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("4", UserSession.getGame().getGame_id());
    }

    @Test
    public void withTheServerDownTheGameListsStopLoadingAndSaySo() throws Exception {
        DashBoardTest.logIn(server, 1);
        // The server is closed before the activity is built, so every list request fails.
        server.close();
        HomeFragment home = home(Robolectric.buildActivity(DashBoard.class).setup().get());
        FreeGameFragment free = (FreeGameFragment) page(home, 0);
        GameListFragment abcd = (GameListFragment) page(home, 1);
        TrueFalseGamesFragment tf = (TrueFalseGamesFragment) page(home, 2);
        // All three loaders must hide on failure, not only on success.
        idleUntil(() -> abcd.shimmerView.getVisibility() == View.GONE && tf.shimmerView.getVisibility() == View.GONE
                && free.progressBar.getVisibility() == View.GONE, 10_000);
        assertEquals(View.GONE, abcd.gameList.getVisibility());
        assertEquals(home.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoFreeGameLeftHomeMovesToAbcdAndJoinOnlyWarns() throws Exception {
        DashBoardTest.logIn(server, 0);
        String uid = PrefsCache.getInstance().getString("user_id");
        // Three daily records of free4 for this user leave no free game, so home opens on page 1
        // instead of the requested page 0.
        for (int i = 0; i < 3; i++) server.store.daily(uid, "free4", 3);
        DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        HomeFragment home = home(activity);
        FreeGameFragment free = (FreeGameFragment) ((HomeFragment.HomePagerAdapter) home.viewPager.getAdapter()).fragments.get(0);
        // homeModels being set means the free list's reply was handled.
        idleUntil(() -> free.homeModels != null, 10_000);
        assertEquals(1, home.viewPager.getCurrentItem());
        tap(free.recyclerView, 0, R.id.join);
        assertNull(next());
        assertEquals(home.getString(R.string.free_games_msg), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Names a started intent by its short class name, or by its action when it has no component,
     * followed by its "fragment" extra. For example, DisplayFragmentActivity with fragment offer
     * gives "DisplayFragmentActivity offer".
     */
    private static String opened() {
        Intent intent = next();
        if (intent == null) return "nothing";
        String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return intent.hasExtra("fragment") ? name + " " + intent.getStringExtra("fragment") : name;
    }

    /**
     * Clicks a bottom bar item and returns whatever fragment the container then holds.
     */
    private static Fragment tab(DashBoard activity, int item) {
        activity.findViewById(item).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void featureTilesOpenTheirScreens() throws Exception {
        DashBoard activity = dashBoard(1);
        RecyclerView tiles = tab(activity, R.id.option4).getView().findViewById(R.id.featuresList);
        // The eighth tile starts no activity, so opened() reports "nothing".
        String[] expected = {"DisplayFragmentActivity offer", "DisplayFragmentActivity jackpot", "Referal", "DisplayFragmentActivity loyalty",
                "RedeemQPointsActivity", "ScratchcardsActivity", "OffersActivity", "nothing"};
        for (int i = 0; i < expected.length; i++) {
            tap(tiles, i, R.id.rootLayout);
            assertEquals(expected[i], opened());
        }
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogoutSignsOut() throws Exception {
        DashBoard activity = dashBoard(1);
        Fragment settings = tab(activity, R.id.option5);
        RecyclerView rows = settings.getView().findViewById(R.id.settingslist);
        // Set before logout so the last checks can tell that it survives.
        PrefsCache.getInstance().putString("device_token", "tok");
        String[] expected = ("DisplayFragmentActivity jackpot,DisplayFragmentActivity loyalty,Payment_History,GameOrder,ProfileUpdate,WalletHistory,"
                + "WithdrawAmountActivity,QpointsMenuHistory,RedeemQPointsActivity,ScratchcardsActivity,SpinWheelActivity,Referal,CHOOSER,"
                + "NotificationsActivity,AddBankDetailsActivity,PrivacyPolicy,TermsActivity,RefundPolicy,OffersActivity,WebViewActivity,"
                + "DisplayFragmentActivity addfunds,DisplayFragmentActivity account,WebViewActivity").split(",");
        // The row count must match the list, so a new settings option fails here until it is
        // listed.
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            tap(rows, i, 0);
            // On failure the message is the option label of that row.
            assertEquals(settings.getResources().getStringArray(R.array.settings_options)[i], expected[i], opened());
        }
        settings.getView().findViewById(R.id.logout).performClick();
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // else the task is not cleared
        assertTrue(activity.isFinishing());
        // Logout also removes the stored user details, besides finishing the dashboard.
        assertNull(PrefsCache.getInstance().getString("user_details"));
        assertEquals("tok", PrefsCache.getInstance().getString("device_token")); // the one value logout keeps
    }

    @Test
    public void profileShowsNameWalletCountsAndTheCategoryChart() throws Exception {
        DashBoardTest.logIn(server, 1);
        String uid = PrefsCache.getInstance().getString("user_id");
        // This credit of 50 is what the wallet text must show.
        server.store.credit(uid, "added amount", 50, "", "Added");
        server.store.account(uid).categories.put("1", new int[] {4, 3, 1});
        server.store.account(uid).categories.put("2", new int[] {2, 1, 1});
        // The profile is opened on its own through DisplayFragmentActivity with fragment
        // "account", not through the dashboard.
        DisplayFragmentActivity activity = Robolectric.buildActivity(DisplayFragmentActivity.class, new Intent().putExtra("fragment", "account")).setup().get();
        idle();
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The wait needs the chart, the stats labels and the wallet all filled, so no assertion
        // runs on a half-loaded profile.
        idleUntil(() -> profile.chartData != null && "Best Score".contentEquals(profile.statType4.getText())
                && "50".contentEquals(profile.walletText.getText()), 10_000);
        assertEquals("Ravi", profile.nameText.getText().toString());
        assertEquals(View.VISIBLE, profile.withdrawText.getVisibility());
        assertEquals("Games Played 0", profile.statType1.getText() + " " + profile.statCount1.getText());
        // Category ids 1 and 2 show under their names on the chart's x axis.
        assertEquals(Arrays.asList("General Knowledge", "Sports"), profile.chartData.getXVals());
        assertEquals(2f, profile.chartDataSet.getYVals().get(1).getVal(), 0);
        assertEquals(0xFFF57C00, profile.chartDataSet.getValueTextColor());

        int[] views = {R.id.withdraw, R.id.wallert_amount, R.id.see_all, R.id.logout};
        // Logout comes last because it finishes the activity; each click before it opens one
        // screen.
        String[] expected = {"WithdrawAmountActivity", "WalletHistory", "Jonors_List", "LoginActivity"};
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < views.length; i++) {
            profile.getView().findViewById(views[i]).performClick();
            assertEquals(expected[i], opened());
        }
        assertTrue(activity.isFinishing());
        assertNull(PrefsCache.getInstance().getString("user_details"));
    }

    @Test
    public void leaderboardTabsOpenTheRankingOfATable() throws Exception {
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        login.edit().clear().commit(); // as PrefsCache.logout leaves it once the code is verified
        DashBoard activity = dashBoard(1);
        LeaderBoardFragment board = (LeaderBoardFragment) tab(activity, R.id.option2);
        String[] titles = {"FREE", "ABCD", "T or F", board.getString(R.string.spellbee)};
        LeaderBoardFragment.TabPagerAdapter pages = (LeaderBoardFragment.TabPagerAdapter) board.viewPager.getAdapter();
        // The leaderboard orders types differently from home: FREE is "3", ABCD "1", T or F "2"
        // and spellbee "4".
        String[] types = {"3", "1", "2", "4"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], board.tabLayout.getTabAt(i).getText());
            assertEquals(types[i], ((LeaderboardPageFragment) pages.getItem(i)).getArguments().getString("gameType"));
        }
        board.viewPager.setCurrentItem(1);
        idle();
        // The payment_type view of row 1 opens RankingPage for table 2 of paid games.
        tap(((LeaderboardPageFragment) pages.getItem(1)).recyclerView, 1, R.id.payment_type);
        Intent intent = next();
        assertEquals(RankingPage.class.getName(), intent.getComponent().getClassName());
        assertEquals("2 Paid", intent.getStringExtra("TABLE_ID") + " " + intent.getStringExtra("game_type"));

        // a stored status other than active: the leaderboard sends to the login screen, in a new task
        login.edit().putString("User_status", "0").commit();
        // Opening the leaderboard tab on a fresh dashboard is what starts the login screen.
        tab(dashBoard(1), R.id.option2);
        intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
