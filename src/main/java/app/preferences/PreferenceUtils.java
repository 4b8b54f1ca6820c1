/*
 * Opens the named preferences file on every call, with no caching. saveString fixes the file to
 * private CMS_SHARED_PREFERENCES, and getString reads that value back only when given the same
 * name and mode.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences, read and written by file name and mode.
 */
public final class PreferenceUtils {

    public static String getString(Context context, String prefName, int mode, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefName, mode);
        // String.valueOf turns a null result, from an absent key with a null defValue, into the
        // text "null".
        String value = String.valueOf(preferences.getString(key, defValue));
        return value;
    }

    public static void putString(Context context, String prefName, int mode, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE, key, value);
    }
}
