/*
 * Provider with no context whose setBadge always throws. Called through Badges.setBadge, this
 * becomes BadgesNotSupportedException.
 */
package com.zenrenex.widgets.badge;

public class NullBadgeProvider extends BadgeProvider {
	
	public NullBadgeProvider() {
		super(null);
	}
	
	@Override
	public void setBadge(int badgeCount) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

}
