/*
 * Stand-in for cachapa's ExpandableLayout (the library is not served): a FrameLayout that shows its
 * content (expand) or folds it away (collapse), animating its height when asked. It starts
 * collapsed unless the layout sets app:el_expanded="true"; fully collapsed it is GONE.
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private int duration = 300;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            duration = attrs.getAttributeIntValue(RES_AUTO, "el_duration", duration);
            expansion = attrs.getAttributeBooleanValue(RES_AUTO, "el_expanded", false) ? 1f : 0f;
        }
        setVisibility(expansion == 0f ? GONE : VISIBLE);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        float target = expand ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animate || !isLaidOut()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        // Runs with ValueAnimator's default interpolator; the library's default is
        // FastOutSlowInInterpolator.
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float expansion) {
        this.expansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only the height is folded; the library can also fold the width when its orientation is
        // horizontal.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
