/*
 * Stand-in for Huawei HMS's HuaweiApiClient (not served by any registry we reach). The project
 * only implements its connection callbacks; no client is built.
 */
package com.huawei.hms.api;

public abstract class HuaweiApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
