/*
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook's service can't be reached here): keeps the
 * application context and answers the application id from the manifest's
 * com.facebook.sdk.ApplicationId meta-data (the package name when there is none).
 */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    private static Context applicationContext;
    private static String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        applicationId = null;
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
                if (id != null) applicationId = id.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (applicationId == null) applicationId = applicationContext.getPackageName();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }
}
