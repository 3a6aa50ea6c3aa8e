/*
 * Wraps one named SharedPreferences file per instance. The typed getters return the default when a
 * key is absent. Each put writes its single key with apply, so the change is visible to reads at
 * once and reaches disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of its own, e.g. the SMS login state ("LoginCodeW") or the pay pages'
 * timers ("sp_name_constant").
 */
public class SpUtils2 {
    private final SharedPreferences prefs;

    public SpUtils2(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        // Reading a key stored with another type throws ClassCastException, as SharedPreferences
        // does.
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
