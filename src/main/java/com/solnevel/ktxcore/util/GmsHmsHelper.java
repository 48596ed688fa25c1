/*
 * Tells which mobile services stack to use by asking each availability API for a success result.
 */
package com.solnevel.ktxcore.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

public class GmsHmsHelper {
    public static boolean isGmsAvailable(Context context) {
        int ret = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return ret == ConnectionResult.SUCCESS;
    }

    public static boolean isHmsAvailable(Context context) {
        int ret = HuaweiApiAvailability.getInstance().isHuaweiMobileNoticeAvailable(context);
        // Google services take precedence: a device where both checks succeed reports false here,
        // so callers pick exactly one stack.
        return ret == ConnectionResult.SUCCESS && !isGmsAvailable(context);
    }
}
