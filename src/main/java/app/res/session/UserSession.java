package app.res.session;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.VolleySingleton;
import app.storage.PrefsCache;
import app.ui.BottomListResponseListener;
import app.ui.DismissClickListener;
import app.ui.GameIdRequest;
import app.ui.QuietErrorListener;
import app.ui.WebResponseListener;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.quaretix.quiz.R;
import com.quaretix.quiz.activity.App;
import com.quaretix.quiz.activity.DashBoard;
import com.quaretix.quiz.activity.Game_Type;
import com.quaretix.quiz.activity.OffersActivity;
import com.quaretix.quiz.activity.RankingPage;
import com.quaretix.quiz.activity.ScratchcardsActivity;
import com.quaretix.quiz.model.HomeModel;
import com.quaretix.quiz.model.Notification;
import com.quaretix.quiz.model.Profile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Static holder of the signed-in user's session: the profile, the selected game, the server
 * endpoints and the small screen helpers the activities share.
 */
public class UserSession {
    /**
     * The signed-in user. Set at login and on a profile update, reset by PrefsCache.logout, and
     * read back from PrefsCache "user_details" when not held yet.
     */
    public static Profile profile;

    /**
     * The game the user chose to play. Also kept as JSON under PrefsCache "game".
     */
    public static HomeModel selectedGame;

    public static Profile getProfile() {
        if (profile == null) {
            String json = PrefsCache.getInstance().getString("user_details");
            if (!TextUtils.isEmpty(json)) {
                profile = new Gson().fromJson(json, Profile.class);
            }
        }
        return profile;
    }

    /**
     * Full URL of a server endpoint: the base URL setting plus the endpoint name.
     */
    public static String getUrl(String endpoint) {
        return App.appContext.getString(R.string.base_url) + endpoint;
    }

    public static HomeModel getGame() {
        if (selectedGame == null) {
            String json = PrefsCache.getInstance().getString("game");
            if (!TextUtils.isEmpty(json)) {
                selectedGame = new Gson().fromJson(json, HomeModel.class);
            }
        }
        return selectedGame;
    }

    /**
     * Ads are shown when the user's profile says so (show_ads "1").
     */
    public static boolean isAdsEnabled() {
        Profile user = getProfile();
        return user != null && "1".equals(user.getShow_ads());
    }

    public static void log(String tag, Object value) {
        if (value instanceof Throwable) {
            Log.e(tag, String.valueOf(value), (Throwable) value);
        } else {
            Log.d(tag, String.valueOf(value));
        }
    }

    public static void logError(Throwable t) {
        Log.e("EXCEPTION", String.valueOf(t), t);
    }

    /**
     * A preference key kept apart for each user: the key followed by the user id.
     */
    public static String prefsKey(String key) {
        Profile user = getProfile();
        if (user == null) {
            return key;
        }
        return key + "_" + user.getUser_id();
    }

    /**
     * A screen was opened from a notification: one unread notification less.
     */
    public static void onOpenedFromNotification() {
        int unread = PrefsCache.getInstance().getInt("unread_notifications");
        if (unread > 0) {
            PrefsCache.getInstance().putInt("unread_notifications", unread - 1);
        }
    }

    /**
     * The screen a notification leads to, chosen by its notification_type: "coupons" opens the
     * offers, "scratchcards" the scratch cards, "leaderboard" the ranking page; anything else the
     * dashboard. The extraInfo entries go along as string extras (e.g. TABLE_ID, game_type, date
     * for the ranking page).
     */
    public static Intent getNotificationIntent(Context context, Notification notification) {
        Class<?> target;
        String type = notification.getNotification_type();
        if ("coupons".equalsIgnoreCase(type)) {
            target = OffersActivity.class;
        } else if ("scratchcards".equalsIgnoreCase(type)) {
            target = ScratchcardsActivity.class;
        } else if ("leaderboard".equalsIgnoreCase(type)) {
            target = RankingPage.class;
        } else {
            target = DashBoard.class;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("from_notifications", true);
        if (notification.getExtraInfo() != null) {
            for (Map.Entry<String, String> entry : notification.getExtraInfo().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return intent;
    }

    /**
     * Opens the game screen (combos and payment) for a game of the money list.
     */
    public static void startGame(Context context, String gameId) {
        Intent intent = new Intent(context, Game_Type.class);
        intent.putExtra("EXTRA_SESSION_ID", gameId);
        context.startActivity(intent);
    }

    /**
     * Bottom sheet with the rank / prize money table of a game.
     */
    public static void showPrizeDialog(Context context, String sessionId) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_prize_list);
        RecyclerView prizeList = dialog.findViewById(R.id.prize_list);
        prizeList.setLayoutManager(new LinearLayoutManager(context));
        dialog.findViewById(R.id.close).setOnClickListener(new DismissClickListener(dialog));
        VolleySingleton.getInstance(context).requestQueue.add(new GameIdRequest(Request.Method.POST, getUrl("prize_list"),
                new BottomListResponseListener(context, prizeList), new QuietErrorListener(), sessionId));
        dialog.show();
    }

    /**
     * Dialog with the terms (the game's content page) of a game.
     */
    public static void showTermsDialog(Context context, String sessionId) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_terms);
        WebView termsView = dialog.findViewById(R.id.terms_view);
        dialog.findViewById(R.id.close).setOnClickListener(new DismissClickListener(dialog));
        VolleySingleton.getInstance(context).requestQueue.add(new GameIdRequest(Request.Method.POST, getUrl("game_cast_content"),
                new WebResponseListener(termsView), new QuietErrorListener(), sessionId));
        dialog.show();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
