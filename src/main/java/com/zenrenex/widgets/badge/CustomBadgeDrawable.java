/*
 * Draws a red circle with a white bold count in the top-right corner of its bounds. Unlike the
 * scaled-text badge, its text size comes from the badge_text_size dimension resource. That size is
 * read once at construction and does not change with the bounds. setCount sets the text and
 * visibility and requests a redraw. Nothing is drawn while the count is zero or less.
 */
package com.zenrenex.widgets.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zenrenex.widgets.R;

public class CustomBadgeDrawable extends Drawable {

    public Paint mBadgePaint;
    public Paint mTextPaint;
    public Rect mTxtRect;

    public String mCount;
    public boolean mWillDraw;

    public CustomBadgeDrawable(Context context) {
        mTxtRect = new Rect();
        mCount = "";
        mWillDraw = false;

        // Resource dimensions are already in pixels, so this value is passed straight to
        // setTextSize.
        final float mTextSize = context.getResources().getDimension(R.dimen.badge_text_size);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The radius is a third of the shorter side; for 48x48 it is 16, so cX is 32 and cY is 16,
        // and the circle touches the top and right edges.
        final float mRadius = Math.min(width, height)/3 ;
        float cX = width  - mRadius;
        float cY = mRadius;

        canvas.drawCircle(cX, cY, mRadius, mBadgePaint);

        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // The baseline sits half the text height below the centre, so the text is vertically
        // centred in the circle.
        float textY = cY + (textHeight / 2f);
        canvas.drawText(mCount, cX, textY, mTextPaint);
    }

    public void setCount(int count) {
        mCount = Integer.toString(count);
        // A count of zero or below hides the badge while still updating its text.
        mWillDraw = (count > 0);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // Alpha and colour-filter calls are no-ops, and opacity is reported as UNKNOWN.
        return PixelFormat.UNKNOWN;
    }
}
