/*
 * Base type for launcher-specific badge setters. It holds the context, gives subclasses the
 * package name and launcher activity class, and throws UnsupportedOperationException from setBadge
 * when badges are unsupported.
 */
package com.zenrenex.widgets.badge;

import android.content.Context;

public abstract class BadgeProvider {
	
	public Context mContext;
	
	public BadgeProvider(Context context) {
		mContext = context;
	}
	
	public String getMainActivityClassName() {
		// The launcher activity is found through this package's launch intent.
		return mContext.getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent().getClassName();
	}
	
	public String getPackageName() {
		return mContext.getPackageName();
	}
	
	public abstract void setBadge(int badgeCount) throws UnsupportedOperationException;
}
