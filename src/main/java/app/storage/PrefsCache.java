/*
 * Static-singleton wrapper over the preferences file named after the package. It stores strings,
 * booleans as text, ints, and a notification list serialized as JSON. getInstance reassigns the
 * shared prefs handle on every call, so it must run before any instance method uses prefs. Reads
 * return 0, false or null for missing keys instead of throwing. logout wipes this store and the
 * LoginDetails store but keeps the device token.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.res.session.UserSession;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.activity.App;
import com.quaretix.quiz.model.Notification;
import com.quaretix.quiz.model.Profile;

import java.util.ArrayList;
import java.util.List;

public class PrefsCache {
    public static PrefsCache instance;
    public static SharedPreferences prefs;
    public PrefsCache() {
    }

    public static PrefsCache getInstance() {
        // Reassigned on every call and read by all instance methods, so App.appContext must
        // already be set.
        prefs = App.appContext.getSharedPreferences(App.appContext.getPackageName(), Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new PrefsCache();
        }
        return instance;
    }

    // Clears all stored data but keeps the device token.
    public void logout() {
        try {
            SharedPreferences.Editor edit = prefs.edit();
            // Read before the clear and written back afterwards so the token survives. If it was
            // absent, null is passed and putString just removes the key.
            String deviceToken = getInstance().getString("device_token");
            UserSession.profile = new Profile();
            edit.clear();
            // commit writes synchronously, so the clear is stored before the token is put back.
            edit.commit();
            App.appContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE).edit().clear().commit();
            getInstance().putString("device_token", deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean getBoolean(String key) {
        // putBoolean stores booleans as strings, so this parses text. Boolean.valueOf returns true
        // only for "true" in any case, and a missing key gives false.
        String value = getString(key);
        if (value != null) {
            try {
                return Boolean.valueOf(value);
            } catch (Exception unused) {
            }
        }
        return false;
    }

    public int getInt(String key) {
        if (prefs.contains(key)) {
            try {
                // A key holding a non-int value makes getInt throw ClassCastException, which is
                // caught and yields 0.
                return prefs.getInt(key, 0);
            } catch (Exception unused) {
            }
        }
        return 0;
    }

    public String getString(String key) {
        if (prefs.contains(key)) {
            try {
                // A missing key, or a key holding a non-string value, yields null.
                return prefs.getString(key, "");
            } catch (Exception unused) {
            }
        }
        return null;
    }

    public void putBoolean(String key, Boolean bool) {
        String value;
        if (bool != null) {
            value = bool.toString();
        } else {
            value = null;
        }
        putString(key, value);
    }

    public void putInt(String key, Integer num) {
        // Unlike putString, this commits synchronously; a null num throws NullPointerException
        // when unboxed.
        prefs.edit().putInt(key, num.intValue()).commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor;
        if (value != null) {
            editor = prefs.edit().putString(key, value);
        } else {
            // A null value deletes the key, which is how putBoolean(key, null) clears a flag.
            editor = prefs.edit().remove(key);
        }
        editor.apply();
    }

    public void addNotification(Notification notification) {
        try {
            String json = getInstance().getString("notifications");
            ArrayList notifications = new ArrayList<Notification>();
            // Missing or empty stored JSON starts a new list. Otherwise the whole list is decoded,
            // appended to and re-encoded, so each add costs time in proportion to the list length.
            if (!TextUtils.isEmpty(json)) {
                notifications = new Gson().fromJson(json, new TypeToken<List<Notification>>() {
                }.getType());
            }
            notifications.add(notification);
            getInstance().putString("notifications", new Gson().toJson(notifications));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
