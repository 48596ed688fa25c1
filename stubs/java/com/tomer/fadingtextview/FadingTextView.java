/*
 * Stand-in for tomer's FadingTextView (the library is not served): a TextView that shows its texts
 * one after another, fading each out and the next in, every timeout milliseconds. The texts come
 * from setTexts or from the layout's app:texts string-array.
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

public class FadingTextView extends AppCompatTextView {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    public static final int DEFAULT_TIME_OUT = 15000;

    private CharSequence[] texts = new CharSequence[0];
    private int position;
    private long timeout = DEFAULT_TIME_OUT;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.length < 2) return;
            Animation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(300);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    position = (position + 1) % texts.length;
                    setText(texts[position]);
                    Animation fadeIn = new AlphaAnimation(0f, 1f);
                    fadeIn.setDuration(300);
                    startAnimation(fadeIn);
                }
            });
            startAnimation(fadeOut);
            schedule();
        }
    };

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int textsRes = attrs.getAttributeResourceValue(RES_AUTO, "texts", 0);
            if (textsRes != 0) texts = getResources().getTextArray(textsRes);
            timeout = attrs.getAttributeIntValue(RES_AUTO, "timeout", DEFAULT_TIME_OUT);
        }
        if (texts.length > 0) setText(texts[0]);
    }

    public void setTexts(String[] texts) {
        // An empty array is taken here and leaves the shown text as it was, unlike the library,
        // which throws IllegalArgumentException for an empty array.
        this.texts = texts == null ? new CharSequence[0] : texts;
        position = 0;
        if (this.texts.length > 0) setText(this.texts[0]);
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        removeCallbacks(next);
        if (texts.length > 1 && isAttachedToWindow()) postDelayed(next, timeout);
    }
}
