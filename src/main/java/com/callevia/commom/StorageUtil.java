/*
 * Reads and writes single boolean or string values in the private SharedPreferences file named by
 * Constants.STORAGE_NAME. Each call opens the file by name again.
 */
package com.callevia.commom;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageUtil {
    public static void save(String key, boolean value, Context c) {
        SharedPreferences preferences = c.getSharedPreferences(Constants.STORAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is stored by the time save returns.
        editor.commit();
    }

    public static void save(String key, String value, Context c) {
        SharedPreferences preferences = c.getSharedPreferences(Constants.STORAGE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean get(String key, Boolean defaultV, Context c) {
        SharedPreferences preferences = c.getSharedPreferences(Constants.STORAGE_NAME, Context.MODE_PRIVATE);
        // defaultV is a Boolean that is unboxed here, so passing null throws a
        // NullPointerException.
        return preferences.getBoolean(key, defaultV);
    }

    public static String get(String key, String defaultV, Context c) {
        SharedPreferences preferences = c.getSharedPreferences(Constants.STORAGE_NAME, Context.MODE_PRIVATE);
        // Returns defaultV, which may be null, when the key is absent.
        return preferences.getString(key, defaultV);
    }
}
