/* Stand-in for Google Analytics v4's Tracker (only its empty impl is served). */
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
