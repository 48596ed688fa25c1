package com.zenrenex.widgets.discretescrollview.transform;

import android.view.View;

/**
 * Implementing this interface allows to apply some transformation to the view attached to a card pane in response
 * to the scroll position. This gives a simple way to add some interesting visual effects.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * Application of the Scroll Item transform for all the attached children.
     *
     * @param view     Item that needs to be transformed.
     * @param position Position of this item regarding to the center of the view.
     */
    void transformItem(final View view, final float position);
}
