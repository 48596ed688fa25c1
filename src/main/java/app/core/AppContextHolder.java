package app.core;

import android.content.Context;
import android.util.Log;

/**
 * Holds the application context for helpers that have none of their own, and logs their errors.
 */
public class AppContextHolder {
    public static Context context;

    public static void logError(String tag) {
        Log.e(tag, "error");
    }
}
