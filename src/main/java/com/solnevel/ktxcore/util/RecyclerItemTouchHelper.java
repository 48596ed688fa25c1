/*
 * Turns RecyclerView swipe gestures into listener calls: the drag and swipe directions go to
 * ItemTouchHelper.SimpleCallback, and each finished swipe is passed on with the row's adapter
 * position.
 */
package com.solnevel.ktxcore.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-only touch callback: rows are not dragged, and a swiped row is handed to the listener
 * with its adapter position.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Public and read at each swipe, so it may be replaced or set to null after construction.
     */
    public RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) while adapter changes await a
            // layout pass; it is passed on unchanged.
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
