/*
 * Turns a list of strings into TagView children and places them left to right in rows, starting a
 * new row when the next tag would pass the right padding edge. setTags rebuilds tags, tagViews and
 * the children together, so index i is the same tag in each, and stores that index as the view's
 * tag for TagView.getPosition. Selectability and the click listener are held here and pushed both
 * to existing TagViews and to the ones setTags creates later. onMeasure and onLayout walk the
 * children with the same wrap rule and the same espacio gap, skipping GONE children.
 */
package com.zenrenex.widgets.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full. setTags replaces all tags;
 * selection is kept per tag and read back as positions.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Copy of the last list given to setTags; tagViews holds one view per entry, in the same order
     * as the children.
     */
    public List<String> tags = new ArrayList<>();
    public List<TagView> tagViews = new ArrayList<>();
    public boolean isTagViewSelectable;
    public TagView.OnTagClickListener onTagClickListener;
    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    public int espacio;

    /**
     * Every constructor calls init, so espacio is set whichever one creates the view.
     */
    public TagContainerLayout(Context context) {
        super(context);
        init();
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 6 dp in pixels, truncated: at density 2.625 this is 15.75, stored as 15.
        espacio = (int) (6 * getResources().getDisplayMetrics().density);
    }

    //region Métodos públicos
    /**
     * Each tag takes the colour set of the same index; when the list is shorter than the tags,
     * the last set serves the rest (one set colours them all). A set is {background, border,
     * text, selected background}.
     */
    public void setTags(List<String> tags, List<int[]> colorArrayList) {
        // Old children and views are dropped first, so a second call replaces the tags rather than
        // adding to them.
        removeAllViews();
        this.tags = new ArrayList<>(tags);
        tagViews.clear();
        for (int i = 0; i < this.tags.size(); i++) {
            TagView tagView = new TagView(getContext(), this.tags.get(i));
            // The index is kept as the view tag; TagView.getPosition reads it back for click
            // callbacks.
            tagView.setTag(i);
            if (colorArrayList != null && !colorArrayList.isEmpty()) {
                // With three colour sets and five tags, tags 3 and 4 both take set 2.
                tagView.setColors(colorArrayList.get(Math.min(i, colorArrayList.size() - 1)));
            } else {
                // Used when the colour list is null or empty.
                tagView.setColors(new int[]{0xFFEEEEEE, 0xFF9E9E9E, 0xFF212121, 0xFFBDBDBD});
            }
            tagView.setIsViewSelectable(isTagViewSelectable);
            // The listener is copied at creation; setOnTagClickListener later updates these
            // copies.
            tagView.onTagClickListener = onTagClickListener;
            tagViews.add(tagView);
            addView(tagView);
        }
    }

    public void setIsTagViewSelectable(boolean selectable) {
        this.isTagViewSelectable = selectable;
        for (TagView tagView : tagViews) {
            tagView.setIsViewSelectable(selectable);
        }
    }

    public void toggleSelectTagView(int position) {
        // An out-of-range position is ignored rather than thrown.
        if (position < 0 || position >= tagViews.size()) return;
        TagView tagView = tagViews.get(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            // selectView does nothing on a non-selectable tag, so toggling one can only clear a
            // selection.
            tagView.selectView();
        }
    }

    public List<Integer> getSelectedTagViewPositions() {
        List<Integer> seleccionados = new ArrayList<>();
        for (int i = 0; i < tagViews.size(); i++) {
            if (tagViews.get(i).getIsViewSelected()) {
                // Positions come out in ascending order, and the list is empty when nothing is
                // selected.
                seleccionados.add(i);
            }
        }
        return seleccionados;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        for (TagView tagView : tagViews) {
            tagView.onTagClickListener = listener;
        }
    }
    //endregion

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int anchoDisponible = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, every tag stays on one row.
        boolean sinLimite = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int altoFila = 0;
        int alto = 0;
        int anchoMaximo = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) continue;
            measureChild(hijo, widthMeasureSpec, heightMeasureSpec);
            int ancho = hijo.getMeasuredWidth();
            // x > 0 keeps a tag wider than the row on a row of its own instead of leaving an empty
            // row before it. With 200 px free and espacio 6, tags of 80, 80 and 50 give x 86 then
            // 172, and 172 + 50 > 200 wraps the third.
            if (!sinLimite && x > 0 && x + ancho > anchoDisponible) {
                alto += altoFila + espacio;
                x = 0;
                altoFila = 0;
            }
            x += ancho + espacio;
            altoFila = Math.max(altoFila, hijo.getMeasuredHeight());
            // Subtracting espacio drops the trailing gap, so in that example the widest row is
            // 166.
            anchoMaximo = Math.max(anchoMaximo, x - espacio);
        }
        // Adds the last row, which the wrap step never counted.
        alto += altoFila;
        int anchoTotal = anchoMaximo + getPaddingLeft() + getPaddingRight();
        int altoTotal = alto + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(anchoTotal, widthMeasureSpec), resolveSize(altoTotal, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the parent's coordinates; x already includes the left padding, so the
        // test matches the one in onMeasure.
        int anchoDisponible = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int altoFila = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            if (hijo.getVisibility() == GONE) continue;
            int ancho = hijo.getMeasuredWidth();
            // x > getPaddingLeft() plays the part of x > 0 in onMeasure, so the first tag of a row
            // never wraps.
            if (x > getPaddingLeft() && x + ancho > anchoDisponible) {
                y += altoFila + espacio;
                x = getPaddingLeft();
                altoFila = 0;
            }
            hijo.layout(x, y, x + ancho, y + hijo.getMeasuredHeight());
            x += ancho + espacio;
            altoFila = Math.max(altoFila, hijo.getMeasuredHeight());
        }
    }
}
