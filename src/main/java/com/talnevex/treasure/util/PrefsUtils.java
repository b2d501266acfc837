/*
 * Stores and reads string settings in one private SharedPreferences file.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (user id, tokens), all in one SharedPreferences file.
 */
public class PrefsUtils {

    private static final String FILE_NAME = "treasure_prefs";

    private PrefsUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but reads later in this process already see the
        // new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key was never stored.
        return prefs(context).getString(key, defValue);
    }
}
