package com.velsavio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings of the app (kept photo URI, purchases, AMOLED switch).
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or "" when the key is unset.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
