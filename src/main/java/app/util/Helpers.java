package app.util;

import app.res.session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Small request-parameter helpers shared by the screens.
 */
public class Helpers {

    /**
     * Puts the signed-in user's id under the given key.
     */
    public static void putUserId(Map<String, String> map, String key) {
        map.put(key, UserSession.getProfile().getUser_id());
    }

    public static Map<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
