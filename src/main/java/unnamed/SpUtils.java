/*
 * One shared SharedPreferences file with an in-memory read cache in front of it. getInstance keeps
 * a singleton per application context, and init opens the file and empties the cache. get and put
 * are static and use that file, so init has to run before them. Reads fill the cache on first use,
 * writes go to both the file and the cache, and clear empties only the cache.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings store (password, switches, icon choice), opened by App through
 * getInstance(context).init(). Values read are kept in memory; clear() drops that copy, so the
 * next reads come from the store again.
 */
public class SpUtils {
    public static final String NAME = "app_settings";
    private static SpUtils instance;
    private static SharedPreferences prefs;
    private static final Map<String, Object> cache = new HashMap<>();
    private final Context context;

    private SpUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SpUtils getInstance(Context context) {
        // A different application context replaces the instance; init must then run again to point
        // prefs at its file.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public void init() {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        cache.clear();
    }

    /** The stored value of key, or null. */
    public static synchronized Object get(String key) {
        if (!cache.containsKey(key)) {
            // getAll copies the whole file to read one key. A missing key is cached as null, so
            // later reads of it skip the file until clear or init.
            cache.put(key, prefs.getAll().get(key));
        }
        return cache.get(key);
    }

    public static Object getOrDefault(String key, Object defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // The default is returned when the key is absent; a stored value must be a Boolean, or the
        // cast throws ClassCastException.
        return (Boolean) getOrDefault(key, defaultValue);
    }

    /** Stores a Boolean as such and any other value as text; null removes the key. */
    public static synchronized void put(String key, Object value) {
        // Only Booleans keep their type; e.g. 42 is stored as "42" and read back as a String, not
        // an Integer.
        Object stored = value instanceof Boolean || value == null ? value : value.toString();
        SharedPreferences.Editor editor = prefs.edit();
        if (stored instanceof Boolean) {
            editor.putBoolean(key, (Boolean) stored);
        } else {
            // A null value also reaches here, and putString with null removes the key from
            // SharedPreferences.
            editor.putString(key, (String) stored);
        }
        // apply writes in the background, and the cache update below makes the new value visible
        // to get at once.
        editor.apply();
        cache.put(key, stored);
    }

    /** Drops the values kept in memory; the store itself is left as it is. */
    public static synchronized void clear() {
        cache.clear();
    }
}
