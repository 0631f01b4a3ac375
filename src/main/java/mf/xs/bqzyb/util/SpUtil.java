/*
 * Process-wide wrapper around the "novel" SharedPreferences file. init must run before
 * getInstance, which otherwise returns null. App.onCreate calls init, and a second call replaces
 * the instance. Every getter except getString takes the default to return for a missing key.
 */
package mf.xs.bqzyb.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SpUtil instance;

    private final SharedPreferences prefs;

    private SpUtil(Context context) {
        prefs = context.getSharedPreferences("novel", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SpUtil(context);
    }

    public static SpUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        // A missing key gives the empty string, never null.
        return prefs.getString(key, "");
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
