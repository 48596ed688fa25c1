/*
 * Holds a preference key for a transition time, read from string resources, in a static instance
 * created by init, and gives access to the app's default SharedPreferences. init has to run before
 * instance is read, otherwise it is null.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solnevel.ktxcore.R;

public class DiscreteScrollViewOptions {

    public final String KEY_TRANSITION_TIME;

    public DiscreteScrollViewOptions(Context context) {

        KEY_TRANSITION_TIME = context.getString(R.string.pref_key_transition_time);
    }

    public static DiscreteScrollViewOptions instance;

    public static void init(Context context){
        instance = new DiscreteScrollViewOptions(context);
    }

    public static SharedPreferences defaultPrefs(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
