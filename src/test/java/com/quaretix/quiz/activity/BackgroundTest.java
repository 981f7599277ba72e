/*
 * Covers the app's background parts: the foreground service and its restart, the logging service,
 * and the tracking SDK. Most tests use a StandInServer and wait on the main looper with idleUntil
 * until a request reaches it. The tracker's static singletons and properties are cleared before
 * each test, along with the shared state, so one test's tracker does not carry into the next. The
 * geo lookup test runs its own JDK HttpServer on a free local port.
 */
package com.quaretix.quiz.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;

import app.storage.PrefsCache;

import com.fennedor.tracking.FennedorProperties;
import com.fennedor.tracking.FennedorReferrerReceiver;
import com.fennedor.tracking.FennedorTracker;
import com.fennedor.tracking.network.FennedorEventData;
import com.fennedor.tracking.utils.FennedorPreference;
import com.google.gson.Gson;
import com.quaretix.quiz.TestSupport;
import com.quaretix.quiz.model.QuizResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The background parts: the kept-alive service and its restarter, the heartbeat service, the tracking SDK. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Taken once per test instance; Robolectric gives each test a new application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        TestSupport.reset();
        // The tracker and preference singletons are static. Nulling them makes getInstance build
        // new ones for this test.
        FennedorTracker.fennedorTracker = null;
        FennedorPreference.fennedorPreference = null;
        FennedorProperties.getInstance().properties.clear();
    }

    @Test
    public void serviceRunsInForegroundAndIsRestartedWithTheCachedResultResent() throws Exception {
        try (StandInServer server = new StandInServer()) {
            QuizResult result = new QuizResult();
            // The cached result names the signed-in user, so the resend goes out for an existing
            // account.
            result.setUserid(TestSupport.logIn(server, "9000000009"));
            result.setGametype("1");
            result.setGameStartTime("2024-05-01 10:00:00");
            result.setGameEndTime("2024-05-01 10:05:00");
            result.setAnswers(new ArrayList<>());
            result.setGamepoints(10);
            result.setThuglife_bonus(5);
            result.setStreack(1); // the streak flag; the quiz sends its bonus
            result.setStreackbonus(3);
            result.setDouble_points_bonus(2);
            // The cached result is marked not submitted; the service path resends results in this
            // state.
            PrefsCache.getInstance().putString("quizresults", new Gson().toJson(result));
            PrefsCache.getInstance().putBoolean("resultsSubmitted", false);

            // The real level is saved before the override, so later code sees the original SDK_INT
            // after create.
            int sdk = Build.VERSION.SDK_INT;
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O); // the first level with channels
            ServiceController<YourService> service = Robolectric.buildService(YourService.class).create();
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            // The foreground notification must use the channel that create registered with the
            // notification manager.
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("example.permanence", notification.getChannelId());
            assertNotNull(notification.getSmallIcon());
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            assertNotNull(manager.getNotificationChannel("example.permanence"));

            // Destroying the service and idling the looper leads to a started-service intent for
            // YourService.
            service.destroy();
            shadowOf(Looper.getMainLooper()).idle();
            Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(YourService.class.getName(), restarted.getComponent().getClassName());
            TestSupport.idleUntil(() -> server.lastRequest("answers_list") != null, 10_000);
            String resent = server.lastRequest("answers_list");
            // The expected 20.0 equals the sum of the four point fields set above: 10 + 5 + 3 + 2.
            assertTrue(resent, resent.contains("streack=3.0") && resent.contains("total_score_points=20.0"));
            // once answered the result counts as sent: the receiver's next firing sends nothing more
            TestSupport.idleUntil(() -> PrefsCache.getInstance().getBoolean("resultsSubmitted"), 10_000);
            // The receiver is fired again by hand. The sleep and idle give any resend time to
            // reach the server before counting.
            new Restarter().onReceive(context, new Intent("restartservice"));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Entries are prefixed with the endpoint and a space, so this counts only answers_list
            // requests: exactly one in total.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("answers_list ")).count());
        }
    }

    @Test
    public void serviceClassLogsItsHeartbeat() throws Exception {
        ServiceController<ServiceClass> service = Robolectric.buildService(ServiceClass.class).create();
        // Waits for a log line under the tag "service is " with the message running.
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("service is ").stream().anyMatch(l -> l.msg.equals("running")), 10_000);
        service.destroy();
    }

    @Test
    public void dashBoardTracksItsOpeningOnTheTrackingServer() throws Exception {
        try (StandInServer server = new StandInServer()) {
            TestSupport.logIn(server, "9000000009");
            Robolectric.buildActivity(DashBoard.class).setup();
            // DashBoard's opening must post a conversion whose eventToken is activity1.
            TestSupport.idleUntil(() -> String.valueOf(server.lastRequest("conversion")).contains("\"eventToken\":\"activity1\""), 20_000);
            String posted = server.lastRequest("conversion");
            // the geo lookup knows no place for this machine's address: the conversion goes with its address alone
            assertTrue(posted, posted.contains("\"ipQuerried\":\"127.0.0.1\"") && !posted.contains("\"city\""));
            // further events run on the tracker's one worker thread, no new thread each
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            // The customer argument is null for these purchases.
            for (int i = 0; i < 3; i++) FennedorTracker.getInstance().trackPurchase(context, null);
            TestSupport.idleUntil(() -> server.requests.stream().filter(r -> r.contains("\"eventToken\":\"purchase\"")).count() == 3, 30_000);
            // Executors' default threads are named pool-N-thread-M. The check fails if any such
            // thread started after before was taken, rather than already running.
            assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
        }
    }

    @Test
    public void geoLookupIsSentAsAGet() throws Exception {
        // Port 0 binds a free port, read back from getAddress for the URL.
        HttpServer geo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> methods = new ArrayList<>();
        geo.createContext("/", exchange -> {
            methods.add(exchange.getRequestMethod());
            // The declared length 2 matches the two bytes of the {} body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        geo.start();
        try {
            // doGetCall returns the body as a string. The handler records the method, which must
            // be exactly one GET.
            assertEquals("{}", new FennedorEventData(context, null).doGetCall("http://127.0.0.1:" + geo.getAddress().getPort() + "/json"));
            assertEquals(List.of("GET"), methods);
        } finally {
            geo.stop(0);
        }
    }

    @Test
    public void trackerPropertiesAreLoadedBackWithTheirTypes() {
        FennedorProperties properties = FennedorProperties.getInstance();
        properties.set("fennedorEnableImei", true);
        properties.set("clickTimestampSeconds", 1700000000L);
        properties.set("sources", new String[]{"utm_source", "utm_campaign"});
        // Saves, clears the in-memory map and loads again, so each getter reads a value that came
        // back from storage with its type intact.
        properties.saveProperties(context);
        properties.properties.clear();
        properties.loadProperties(context);
        assertTrue(properties.getBoolean("fennedorEnableImei"));
        assertEquals(Long.valueOf(1700000000L), properties.getLong("clickTimestampSeconds"));
        assertArrayEquals(new String[]{"utm_source", "utm_campaign"}, properties.getArray("sources"));
    }

    @Test
    public void installReferrerIsStoredAndItsCampaignSentWhenTrackingStarts() throws Exception {
        try (StandInServer server = new StandInServer()) {
            Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=google&utm_campaign=quiz%20week");
            // The manifest must declare the referrer receiver for this action, and it must be the
            // first match.
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(referrer, 0);
            assertEquals(FennedorReferrerReceiver.class.getName(), receivers.get(0).activityInfo.name);
            // Play delivers it to the declared receiver
            context.sendBroadcast(referrer.setComponent(new ComponentName(context, FennedorReferrerReceiver.class)));
            shadowOf(Looper.getMainLooper()).idle();
            FennedorPreference preference = FennedorPreference.getInstance(context);
            // The broadcast's referrer is stored as received, still percent-encoded.
            assertEquals("utm_source=google&utm_campaign=quiz%20week", preference.getString("fennedorReceiverReferrer", null));

            FennedorTracker tracker = FennedorTracker.getInstance();
            tracker.init(context, "app-key", null);
            tracker.setCustomerId("7");
            tracker.startTracking();
            // no Play Store here: the referrer service is unavailable and the broadcast's values are used
            shadowOf(Looper.getMainLooper()).idle();
            // After tracking starts, the campaign is stored decoded, with %20 turned into a space,
            // and the source becomes google.
            assertEquals("quiz week", preference.getString("utm_campaign", null));
            assertEquals("google", tracker.getSourceOfInstall());
            // The conversion carries the referrer's source and the customer id set before
            // startTracking.
            TestSupport.idleUntil(() -> String.valueOf(server.lastRequest("conversion")).contains("\"utm_source\":\"google\""), 20_000);
            String posted = server.lastRequest("conversion");
            assertTrue(posted, posted.contains("\"userId\":\"7\""));
        }
    }
}
