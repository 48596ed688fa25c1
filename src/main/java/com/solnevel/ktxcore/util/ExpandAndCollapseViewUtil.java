/*
 * Animates a ViewGroup's height between zero and its full measured height to expand or collapse
 * it. slide measures the view, sets the starting height and makes the view visible. It then runs
 * an Animation that rewrites the layout height on each frame. A collapse ends by setting the view
 * to GONE.
 */
package com.solnevel.ktxcore.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.reflect.Method;

public class ExpandAndCollapseViewUtil {
    public static void collapse(final ViewGroup v, int duration) {
        slide(v, duration, false);
    }

    public static void expand(final ViewGroup v, int duration) {
        slide(v, duration, true);
    }

    public static void slide(final ViewGroup v, int duration, final boolean expand) {
        // Measure the view through its own onMeasure so its full height is known
        {
            try {
                // getDeclaredMethod finds onMeasure only when the view's own class declares it;
                // otherwise the exception is ignored and the last measured height is used. The
                // specs allow up to the parent's width and an unspecified height, so the full
                // content height is measured.
                Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
                m.setAccessible(true);
                m.invoke(
                        v,
                        View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
            } catch (Exception e) {
                // ignore
            }
        }
        // Captured once and scaled on each frame: 200 px at interpolatedTime 0.25 gives 50 px when
        // expanding and 150 px when collapsing.
        final int initialHeight = v.getMeasuredHeight();

        if (expand) {
            v.getLayoutParams().height = 0;
        } else {
            v.getLayoutParams().height = initialHeight;
        }
        // Made visible for a collapse too, so the shrinking can be seen.
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                int height = expand ? (int) (initialHeight * interpolatedTime) : (int) (initialHeight * (1 - interpolatedTime));
                v.getLayoutParams().height = height;
                v.requestLayout();
                // Set to GONE only on the final frame, so the view stays laid out while it
                // shrinks.
                if (interpolatedTime == 1 && !expand)
                    v.setVisibility(View.GONE);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(duration);
        v.startAnimation(a);
    }
}
