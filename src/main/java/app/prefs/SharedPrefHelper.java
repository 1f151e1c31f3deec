/*
 * Reads and writes ints in the preferences file named after the app's package, which is opened
 * again on each call.
 */
package app.prefs;

import android.content.Context;

/**
 * Plain int values in the app's default preferences file.
 */
public class SharedPrefHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, but a getInt that follows already sees the new
     * value.
     */
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
