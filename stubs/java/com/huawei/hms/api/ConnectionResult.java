/* Stand-in for Huawei HMS's ConnectionResult codes (HMS is not served by any registry we reach). */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
