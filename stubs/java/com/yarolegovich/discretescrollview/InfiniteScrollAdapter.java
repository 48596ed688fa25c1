/*
 * Stand-in for yarolegovich's InfiniteScrollAdapter (the library is not served): wraps an adapter
 * so the list repeats without end (a very large item count, started in the middle) and maps any
 * position back to the wrapped adapter's with getRealPosition.
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    public DiscreteScrollLayoutManager layoutManager;
    private final RecyclerView.Adapter<T> wrapped;

    public InfiniteScrollAdapter(@NonNull RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        // Only onChanged is overridden, so notifyItemInserted and the other range notices from the
        // wrapped adapter are not passed on; the library's adapter treats each of them as a full
        // change.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                if (layoutManager != null) layoutManager.scrollToPosition(startPosition());
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof DiscreteScrollLayoutManager) {
            layoutManager = (DiscreteScrollLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(startPosition());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        layoutManager = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? 0 : position % count;
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    private int startPosition() {
        int count = wrapped.getItemCount();
        return isInfinite() ? CENTER - CENTER % count : 0;
    }
}
