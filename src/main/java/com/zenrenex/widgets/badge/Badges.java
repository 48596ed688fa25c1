/*
 * Static entry point that gets a provider from BadgeProviderFactory and sets the count. A null
 * context and UnsupportedOperationException from the provider both become the checked
 * BadgesNotSupportedException.
 */
package com.zenrenex.widgets.badge;

import android.content.Context;

public class Badges {

    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        if (context == null) {
            throw new BadgesNotSupportedException();
        }
        BadgeProviderFactory badgeProviderFactory = new BadgeProviderFactory(context);
        BadgeProvider badgeProvider = badgeProviderFactory.getBadgeProvider();
        try {
            badgeProvider.setBadge(count);
        } catch (UnsupportedOperationException e) {
            throw new BadgesNotSupportedException();
        }
    }
}
