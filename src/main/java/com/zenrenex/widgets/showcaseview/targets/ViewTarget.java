package com.zenrenex.widgets.showcaseview.targets;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/**
 * The view a showcase points at, given directly or by id in an activity.
 */
public class ViewTarget {

    public View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    public ViewTarget(int viewId, Activity activity) {
        this.view = activity.findViewById(viewId);
    }

    /**
     * Centre of the view in screen coordinates, or null when there is no view or it is not shown.
     */
    public Point getPoint() {
        if (view == null || !view.isShown()) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    /**
     * Radius that encloses the view, at least 24 px.
     */
    public int getRadius() {
        if (view == null) return 0;
        return Math.max(24, (int) (Math.hypot(view.getWidth(), view.getHeight()) / 2));
    }
}
