/*
 * Draws one tag as a pill: the background is filled, the border is stroked on top and the text is
 * centred, all with a single Paint whose style and colour are set again at each step. Its size
 * comes from the text width plus fixed padding and border, in pixels derived from display density.
 * Click and long click report the container position from getPosition and the text to
 * onTagClickListener, which is read at click time so it can be set after construction. Selection
 * only turns on when selectable is set, and it swaps the fill colour.
 */
package com.zenrenex.widgets.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One rounded tag with a border and centred text. Colours come as {background, border, text,
 * selected background}; a selected tag is filled with the selected background.
 */
public class TagView extends View {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public String text;
    public int backgroundColor;
    public int borderColor;
    public int textColor;
    public int selectedBackgroundColor;
    public boolean selected;
    public boolean selectable;
    public OnTagClickListener onTagClickListener;

    /**
     * Shared by fill, stroke and text drawing, so onDraw sets style and colour before each use.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public float density;
    public float textSize;
    public float padding;
    public float borderWidth;

    public TagView(Context context, String text) {
        super(context);
        this.text = text;
        density = context.getResources().getDisplayMetrics().density;
        // 14 sp, scaled by the user's font size through scaledDensity; padding and border are 10
        // dp and 1 dp.
        textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        padding = 10 * density;
        borderWidth = 1 * density;
        paint.setTextSize(textSize);
        setClickable(true);
        setLongClickable(true);
        setContentDescription(text);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(getPosition(), TagView.this.text);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(getPosition(), TagView.this.text);
                }
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            }
        });
    }

    /**
     * Position of the tag in its container, read from the view tag set by the container.
     */
    public int getPosition() {
        Object posicion = getTag();
        // A missing or non-Integer view tag gives -1.
        return posicion instanceof Integer ? (Integer) posicion : -1;
    }

    public void setColors(int[] colors) {
        // Needs at least four entries; a shorter array throws ArrayIndexOutOfBoundsException.
        backgroundColor = colors[0];
        borderColor = colors[1];
        textColor = colors[2];
        selectedBackgroundColor = colors[3];
        invalidate();
    }

    public void setIsViewSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean getIsViewSelected() {
        return selected;
    }

    public void selectView() {
        // A non-selectable tag ignores this, while deselectView below always clears.
        if (selectable) {
            selected = true;
            setSelected(true);
            invalidate();
        }
    }

    public void deselectView() {
        selected = false;
        setSelected(false);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Padding and border count on both sides: text 40 px wide at density 1 gives 40 + 20 + 2 =
        // 62. Height adds the padding only once, split across top and bottom.
        int ancho = (int) (paint.measureText(text) + 2 * padding + 2 * borderWidth);
        int alto = (int) (fm.descent - fm.ascent + padding + 2 * borderWidth);
        setMeasuredDimension(resolveSize(ancho, widthMeasureSpec), resolveSize(alto, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the radius rounds the short ends into semicircles.
        float radio = getHeight() / 2f;
        // Inset by half the border width so the stroke, which is centred on the rectangle's edge,
        // stays inside the view.
        rect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selected ? selectedBackgroundColor : backgroundColor);
        canvas.drawRoundRect(rect, radio, radio, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radio, radio, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2f;
        // Moves the baseline so that the middle of ascent..descent lands on the view's centre: an
        // ascent of -13 and a descent of 3 put it 5 px below the middle.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, x, y, paint);
    }
}
