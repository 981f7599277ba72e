package app.util;

import app.res.session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Small string and request-parameter helpers shared by the screens.
 */
public class Helpers {

    /**
     * Puts the signed-in user's id under the given key.
     */
    public static void putUserId(Map<String, String> map, String key) {
        map.put(key, UserSession.getProfile().getUser_id());
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder concatBuilder(String a, String b) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        return sb;
    }

    public static Map<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
