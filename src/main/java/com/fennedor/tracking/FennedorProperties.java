/*
 * Keeps one process-wide map of settings that the tracker shares, holding Long, String, Boolean or
 * String[] values through the typed set overloads and reading them back with matching casts.
 * saveProperties writes the whole map as one JSON string to preferences under fennedorProperties.
 * loadProperties reads that string back and converts JSON numbers and arrays to the types set
 * stores, so the getters' casts still match.
 */
package com.fennedor.tracking;

import android.content.Context;

import com.fennedor.tracking.utils.FennedorLogger;
import com.fennedor.tracking.utils.FennedorPreference;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FennedorProperties {
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    public static FennedorProperties instance = new FennedorProperties();
    public HashMap<String, Object> properties = new HashMap<>();

    public static FennedorProperties getInstance() {
        return instance;
    }

    public String[] getArray(String key) {
        return (String[]) properties.get(key);
    }

    /**
     * An absent key gives false; a present key holding a non-Boolean value makes the cast throw
     * ClassCastException.
     */
    public boolean getBoolean(String key) {
        if (properties.containsKey(key))
            return (Boolean) properties.get(key);
        return false;
    }

    /**
     * An absent key gives null rather than zero, so a caller unboxing into long must check first.
     */
    public Long getLong(String key) {
        return (Long) properties.get(key);
    }

    public String getString(String key) {
        return (String) properties.get(key);
    }

    public String[] getStringArray(String key) {
        return (String[]) properties.get(key);
    }

    public void loadProperties(Context context) {
        String propertyJson = FennedorPreference.getInstance(context).getString("fennedorProperties", null);
        if (propertyJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(propertyJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Only keys with no in-memory value are filled, so anything set before loading
                    // wins: after set("a", 5L), a stored {"a":7} leaves 5.
                    if (properties.get(key) == null) {
                        // JSON keeps booleans, numbers and arrays: read them back as set() stores them
                        Object value = jsonObject.get(key);
                        if (value instanceof Number) {
                            // JSON parsing can yield Integer or Double, and narrowing to Long
                            // keeps getLong's cast valid: a stored 3 becomes 3L and 2.9 becomes
                            // 2L.
                            value = ((Number) value).longValue();
                        } else if (value instanceof JSONArray) {
                            // Arrays are copied element by element into String[] so getArray and
                            // getStringArray can cast them.
                            String[] values = new String[((JSONArray) value).length()];
                            for (int i = 0; i < values.length; i++) {
                                values[i] = ((JSONArray) value).getString(i);
                            }
                            value = values;
                        }
                        properties.put(key, value);
                    }
                }
            } catch (JSONException exp) {
                // A malformed stored string stops loading at that point; keys already copied into
                // the map stay there.
                FennedorLogger.logError("Failed loading properties with exception :" + exp.getLocalizedMessage());
            }
        }
    }

    public void saveProperties(Context context) {
        // Serializes the entire current map, replacing whatever string was stored under that key
        // before.
        JSONObject jsonObject = new JSONObject(properties);
        String propertyJson = jsonObject.toString();
        FennedorPreference.getInstance(context).writeString("fennedorProperties", propertyJson);
    }

    public void set(String key, long value) {
        properties.put(key, value);
    }

    public void set(String key, String value) {
        properties.put(key, value);
    }

    public void set(String key, boolean value) {
        properties.put(key, value);
    }

    public void set(String key, String[] values) {
        properties.put(key, values);
    }
}
