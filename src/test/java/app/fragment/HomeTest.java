package app.fragment;

import static com.quaretix.quiz.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.DashBoardTest;
import com.quaretix.quiz.activity.DisplayFragmentActivity;
import com.quaretix.quiz.activity.Game_Type;
import com.quaretix.quiz.activity.LoginActivity;
import com.quaretix.quiz.activity.ViewPagerDiscreption;
import com.quaretix.quiz.fragments.GameStart;
import com.quaretix.quiz.model.SliderUtils;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The screens of the dashboard: home tabs, banners, offer popup, game lists, features, settings, profile, leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        VolleySingleton.instance = null;
        UserSession.profile = null;
        UserSession.selectedGame = null;
        server = new StandInServer();
    }

    @After
    public void stop() {
        server.close();
    }

    private DashBoard dashBoard(int defaultTab) {
        DashBoardTest.logIn(server, defaultTab);
        DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static HomeFragment home(DashBoard activity) {
        idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Fragment page(HomeFragment home, int position) {
        home.viewPager.setCurrentItem(position);
        idle();
        return ((HomeFragment.HomePagerAdapter) home.viewPager.getAdapter()).fragments.get(position);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list's rows, then taps row pos (or its view viewId). */
    private static void tap(RecyclerView list, int pos, int viewId) throws Exception {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos, 10_000);
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** Picasso's dispatcher batches on the clock: advance it while waiting for the popup. */
    private static void waitForOffer(HomeFragment home) throws Exception {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return home.offerLayout.getVisibility() == View.VISIBLE;
        }, 10_000);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextClass() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void homeHasFourGameTabsTheBannersAndAnOfferOnceADay() throws Exception {
        serveImages(true);
        try {
            HomeFragment home = home(dashBoard(1));
            String[] titles = {"FREE", "ABCD", "T or F", home.getString(R.string.spellbee)};
            for (int i = 0; i < 4; i++) assertEquals(titles[i], home.tabLayout.getTabAt(i).getText());
            assertEquals(1, home.viewPager.getCurrentItem());
            assertTrue(page(home, 0) instanceof FreeGameFragment);
            assertEquals("1", page(home, 1).getArguments().getString("type"));
            assertTrue(page(home, 2) instanceof HomeFragment2);
            assertEquals("4", page(home, 3).getArguments().getString("type"));

            idleUntil(() -> home.sliderAdapter != null && home.sliderAdapter.getCount() == 2, 10_000);
            assertEquals(home.sliderAdapter, home.advancedPager.getAdapter());
            assertEquals(2, ((com.tbuonomo.viewpagerdotsindicator.DotsIndicator) home.view.findViewById(R.id.dots_indicator)).getPager().getCount());
            // the popup shows 2 s later, once its image arrived; a tap on it opens the first banner
            waitForOffer(home);
            assertEquals(server.store.banners.get(0).get("description"), PrefsCache.getInstance().getString("offer_url"));
            home.offerImage.performClick();
            Intent intent = next();
            assertEquals(ViewPagerDiscreption.class.getName(), intent.getComponent().getClassName());
            assertEquals("weekly_pass.png", ((SliderUtils) intent.getSerializableExtra("details")).getAdditional_info());
            assertEquals(View.GONE, home.offerLayout.getVisibility());
            // seen today: a new home keeps it hidden
            HomeFragment again = home(dashBoard(1));
            idleUntil(() -> again.sliderCount == 2, 10_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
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
        } finally {
            serveImages(false);
        }
    }

    /** The image host is outside: a test either serves every image as a small bitmap or leaves Picasso as it is. */
    private static void serveImages(boolean on) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        if (on) {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) {
                    return new Response(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false);
                }

                @Override
                public void shutdown() {
                }
            }).build());
        }
    }

    @Test
    public void aTappedTableStartsItsGameAndFreeGamesOpenGameStart() throws Exception {
        HomeFragment home = home(dashBoard(0));
        GameListFragment abcd = (GameListFragment) page(home, 1);
        tap(abcd.gameList, 1, R.id.play_game);
        Intent intent = next();
        assertEquals(Game_Type.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("Mega Quiz", UserSession.getGame().getGame_amount());

        tap(((HomeFragment2) page(home, 2)).recyclerView, 0, 0);
        assertEquals("3", next().getStringExtra("EXTRA_SESSION_ID"));
        UserSession.selectedGame = null;
        assertEquals("3", UserSession.getGame().getGame_id());
        tap(((GameListFragment) page(home, 3)).gameList, 0, 0);
        assertEquals("5", next().getStringExtra("EXTRA_SESSION_ID"));

        FreeGameFragment free = (FreeGameFragment) page(home, 0);
        tap(free.recyclerView, 0, R.id.join);
        intent = next();
        assertEquals(GameStart.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("EXTRA_SESSION_ID"));
        assertEquals("4", UserSession.getGame().getGame_id());
    }

    @Test
    public void withNoFreeGameLeftHomeMovesToAbcdAndJoinOnlyWarns() throws Exception {
        DashBoardTest.logIn(server, 0);
        String uid = PrefsCache.getInstance().getString("user_id");
        for (int i = 0; i < 3; i++) server.store.daily(uid, "free4", 3);
        DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        HomeFragment home = home(activity);
        FreeGameFragment free = (FreeGameFragment) ((HomeFragment.HomePagerAdapter) home.viewPager.getAdapter()).fragments.get(0);
        idleUntil(() -> free.homeModels != null, 10_000);
        assertEquals(1, home.viewPager.getCurrentItem());
        tap(free.recyclerView, 0, R.id.join);
        assertNull(next());
        assertEquals(home.getString(R.string.free_games_msg), ShadowToast.getTextOfLatestToast());
    }

    private static String opened() {
        Intent intent = next();
        if (intent == null) return "nothing";
        String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return intent.hasExtra("fragment") ? name + " " + intent.getStringExtra("fragment") : name;
    }

    private static Fragment tab(DashBoard activity, int item) {
        activity.findViewById(item).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void featureTilesOpenTheirScreens() throws Exception {
        DashBoard activity = dashBoard(1);
        RecyclerView tiles = tab(activity, R.id.option4).getView().findViewById(R.id.featuresList);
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
        String[] expected = ("DisplayFragmentActivity jackpot,DisplayFragmentActivity loyalty,Payment_History,GameOrder,ProfileUpdate,WalletHistory,"
                + "WithdrawAmountActivity,QpointsMenuHistory,RedeemQPointsActivity,ScratchcardsActivity,SpinWheelActivity,Referal,CHOOSER,"
                + "NotificationsActivity,AddBankDetailsActivity,PrivacyPolicy,TermsActivity,RefundPolicy,OffersActivity,WebViewActivity,"
                + "DisplayFragmentActivity addfunds,DisplayFragmentActivity account,WebViewActivity").split(",");
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            tap(rows, i, 0);
            assertEquals(settings.getResources().getStringArray(R.array.settings_options)[i], expected[i], opened());
        }
        settings.getView().findViewById(R.id.logout).performClick();
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertNull(PrefsCache.getInstance().getString("user_details"));
    }
}
