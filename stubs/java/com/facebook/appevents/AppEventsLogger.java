/*
 * Stand-in for the Facebook SDK's AppEventsLogger (Facebook's service can't be reached here): each
 * event is written, with its parameters, to the Android log under the tag "AppEventsLogger"
 * instead of being sent to Facebook.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder line = new StringBuilder(packageName).append(": ").append(eventName);
        if (parameters != null && !parameters.isEmpty()) {
            line.append(" {");
            String separator = "";
            for (String key : parameters.keySet()) {
                line.append(separator).append(key).append('=').append(parameters.get(key));
                separator = ", ";
            }
            line.append('}');
        }
        Log.i(TAG, line.toString());
    }
}
