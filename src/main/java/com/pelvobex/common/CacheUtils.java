package com.pelvobex.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value cache (SharedPreferences) under the StaticDataUtils keys.
 */
public class CacheUtils {

    private static CacheUtils instance;
    private final SharedPreferences prefs;

    private CacheUtils(Context context) {
        prefs = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils(LebaoweixiaoApplication.applicationContext);
        }
        return instance;
    }

    /** Returns null when the key was never saved. */
    public String loadCache(String key) {
        return prefs.getString(key, null);
    }

    /** Saves String.valueOf(value); a null value removes the key. */
    public void saveCache(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, String.valueOf(value)).commit();
        }
    }

    /** Clears everything except the server address (used by outLogin). */
    public void clearCache() {
        String server = loadCache(StaticDataUtils.serverUrl);
        prefs.edit().clear().commit();
        if (server != null) {
            saveCache(StaticDataUtils.serverUrl, server);
        }
    }
}
