package com.quaretix.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.res.session.UserSession;
import app.storage.PrefsCache;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: waiting for Volley, the static state to clear between tests, signing in, list rows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Waits for Volley: its answers are posted to the main looper, which the tests idle until a condition holds. */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears what outlives a test in one JVM: the session, the request queue (whose late answers would reach the next
     * test), Picasso (bound to an earlier test's application) and FileProvider's share roots (an earlier test's storage).
     */
    public static void reset() throws Exception {
        if (VolleySingleton.instance != null) {
            VolleySingleton.instance.requestQueue.cancelAll(request -> true);
            VolleySingleton.instance.requestQueue.stop();
        }
        VolleySingleton.instance = null;
        UserSession.profile = null;
        UserSession.selectedGame = null;
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Signs the stand-in's user of this mobile in, as LoginActivity does after verifyOTP; returns the user id. */
    public static String logIn(StandInServer server, String mobile) {
        String id = (String) server.store.userByMobile(mobile).get("user_id");
        PrefsCache.getInstance().putString("user_details", new Gson().toJson(server.store.profile(id)));
        PrefsCache.getInstance().putString("user_id", id);
        UserSession.profile = null;
        return id;
    }

    /** The row view at a position, the list laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
