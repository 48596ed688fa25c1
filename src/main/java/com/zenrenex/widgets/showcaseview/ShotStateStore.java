package com.zenrenex.widgets.showcaseview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which single-shot showcases were already seen, by shot id, in its own preferences
 * file.
 */
public class ShotStateStore {

    public static final String PREFS_SHOWCASE_INTERNAL = "showcase_internal";

    public Context context;

    public ShotStateStore(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_SHOWCASE_INTERNAL, Context.MODE_PRIVATE);
    }

    public boolean exist(int shotId) {
        return getPreferences().getBoolean("hasShot" + shotId, false);
    }

    public void storeShot(int shotId) {
        getPreferences().edit().putBoolean("hasShot" + shotId, true).apply();
    }

    /**
     * Forgets every shot, so all showcases show again.
     */
    public void clearShared() {
        getPreferences().edit().clear().apply();
    }
}
