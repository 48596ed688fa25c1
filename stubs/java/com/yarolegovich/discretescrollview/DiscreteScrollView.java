/*
 * Stand-in for yarolegovich's DiscreteScrollView (the library is not served): a horizontal
 * RecyclerView that snaps one item to the centre, reports the centred item to its
 * OnItemChangedListeners and the scroll's start, progress and end to its
 * ScrollStateChangeListeners, and hands each child's distance from the centre to the item
 * transformer.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /**
     * The centred item's adapter position is kept only in layoutManager.currentPosition, and this
     * stub has no getCurrentItem() to read it, unlike the library's DiscreteScrollView, which
     * returns it.
     */
    private final DiscreteScrollLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private boolean scrolling;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list always runs horizontally and no layout attribute is read, unlike the library's
        // view, which takes its orientation from the layout attributes and defaults to horizontal.
        layoutManager = new DiscreteScrollLayoutManager(context, this);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        setSlideOnFling(false);
    }

    /** true lets a fling pass over several items (LinearSnapHelper); false moves one item a fling. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformToChildren();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        layoutManager.currentPosition = position;
        super.scrollToPosition(position);
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    /** Called by the layout manager once the first layout with items is done. */
    void onFirstLayout() {
        View view = layoutManager.findViewByPosition(layoutManager.currentPosition);
        if (view != null) {
            int dx = (view.getLeft() + view.getRight()) / 2 - getWidth() / 2;
            if (dx != 0) scrollBy(dx, 0);
        }
        applyItemTransformToChildren();
        notifyCurrentItemChanged();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING && !scrolling) {
            scrolling = true;
            ViewHolder holder = getViewHolder(layoutManager.currentPosition);
            if (holder != null) {
                for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                    l.onScrollStart(holder, layoutManager.currentPosition);
                }
            }
        } else if (state == SCROLL_STATE_IDLE) {
            View centre = snapHelper != null ? snapHelper.findSnapView(layoutManager) : null;
            int position = centre != null ? getChildAdapterPosition(centre) : NO_POSITION;
            boolean changed = position != NO_POSITION && position != layoutManager.currentPosition;
            if (position != NO_POSITION) layoutManager.currentPosition = position;
            if (scrolling) {
                scrolling = false;
                ViewHolder holder = getViewHolder(layoutManager.currentPosition);
                if (holder != null) {
                    for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
                        l.onScrollEnd(holder, layoutManager.currentPosition);
                    }
                }
            }
            if (changed) notifyCurrentItemChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformToChildren();
        if (scrollStateChangeListeners.isEmpty() || getChildCount() == 0) return;
        View centre = snapHelper != null ? snapHelper.findSnapView(layoutManager) : null;
        if (centre == null) return;
        int newPosition = getChildAdapterPosition(centre);
        int current = layoutManager.currentPosition;
        float scrollPosition = Math.max(-1f, Math.min(1f, -positionFromCentre(centre)));
        ViewHolder currentHolder = getViewHolder(current);
        ViewHolder newHolder = getViewHolder(newPosition);
        for (ScrollStateChangeListener l : new ArrayList<>(scrollStateChangeListeners)) {
            l.onScroll(scrollPosition, current, newPosition, currentHolder, newHolder);
        }
    }

    private float positionFromCentre(View child) {
        float childCentre = (child.getLeft() + child.getRight()) / 2f;
        float width = Math.max(1, child.getWidth());
        return (childCentre - getWidth() / 2f) / width;
    }

    private void applyItemTransformToChildren() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, positionFromCentre(child))));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged() {
        int position = layoutManager.currentPosition;
        ViewHolder holder = getViewHolder(position);
        for (OnItemChangedListener l : new ArrayList<>(onItemChangedListeners)) {
            l.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
