/* Stand-in for Huawei HMS's HMSLog (not served by any registry we reach): writes to Android's log. */
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
