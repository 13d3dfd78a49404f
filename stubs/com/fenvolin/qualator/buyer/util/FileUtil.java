package com.fenvolin.qualator.buyer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Host app's small key-value store, over the app's SharedPreferences.
 */
public class FileUtil {

    public static final String PREFS = "wdb_buyer";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String loadString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void clearValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
