/*
 * Draws a red filled circle with a white bold count in the top-right corner of its bounds. The
 * circle and text size scale with the bounds. setCount updates the text and visibility and
 * requests a redraw. Nothing is drawn while the count is zero or less.
 */
package com.zenrenex.widgets.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {

    public Paint mBadgePaint;
    public Paint mTextPaint;
    public Rect mTxtRect = new Rect();

    public String mCount = "";
    public boolean mWillDraw;

    public BadgeDrawable() {
        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(16);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // The badge starts hidden until setCount gets a positive value.
        mWillDraw = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // For 48x48 bounds, min is 48, then 48/2 − 1 = 23, 23/2 = 11.5, and 11.5 − 5 gives a
        // radius of 6.5; bounds of 22 or less give a radius of 0 or below.
        float mRadius = (((Math.min(width, height) / 2) - 1) / 2) - 5;

        // The circle sits 2 px in from the right and top edges; with width 48 and radius 6.5 that
        // gives cX 39.5 and cY 8.5.
        float cX = width - mRadius - 2;
        float cY = mRadius + 2;

        // Text size follows the radius, so a radius of 6.5 gives size 5.5.
        mTextPaint.setTextSize(mRadius -1 );

        canvas.drawCircle(cX, cY, mRadius, mBadgePaint);

        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;

        // Moving the baseline down by half the measured text height centres the glyphs vertically
        // on cY.
        float textY = cY + (textHeight / 2f);
        canvas.drawText(mCount, cX, textY, mTextPaint);
    }

    public void setCount(int count) {
        mCount = Integer.toString(count);
        // The text is updated even for zero or negative counts, but the badge is hidden.
        mWillDraw = (count > 0);
        invalidateSelf();
    }

    /**
     * Alpha and colour filters are ignored, and opacity is reported as UNKNOWN.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
