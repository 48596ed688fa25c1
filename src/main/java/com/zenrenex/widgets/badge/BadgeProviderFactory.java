package com.zenrenex.widgets.badge;

import android.content.Context;

/**
 * Picks the badge provider for the current home launcher. This library carries no
 * launcher-specific provider, so every launcher gets NullBadgeProvider, whose setBadge reports
 * the launcher as unsupported.
 */
public class BadgeProviderFactory {

    public Context mContext;

    public BadgeProviderFactory(Context context) {
        mContext = context;
    }

    public BadgeProvider getBadgeProvider() {
        return new NullBadgeProvider();
    }
}
