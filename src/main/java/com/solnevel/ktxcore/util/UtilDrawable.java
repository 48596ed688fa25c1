package com.solnevel.ktxcore.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.zenrenex.widgets.badge.BadgeDrawable;

/**
 * Badge counts on layered icons (a base layer plus a BadgeDrawable layer, as UtilMainActivity
 * builds them).
 */
public class UtilDrawable {

    /**
     * Sets the count of every badge layer of the icon; a count of 0 hides the badge. An icon
     * without a badge layer is left as it is.
     */
    public void setBadgeCount(Drawable icon, int count) {
        if (!(icon instanceof LayerDrawable)) return;
        LayerDrawable layerDrawable = (LayerDrawable) icon;
        for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
            Drawable layer = layerDrawable.getDrawable(i);
            if (layer instanceof BadgeDrawable) {
                ((BadgeDrawable) layer).setCount(count);
            }
        }
        layerDrawable.invalidateSelf();
    }
}
