package com.brivorio.portal.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the user reorder a list by long-pressing an item and dragging it, while dragging is on.
 * Swiping does nothing. Each step of a drag is handed to the adapter, which moves the item.
 */
public class DragItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * An adapter whose items can be moved by dragging.
     */
    public interface OnItemMoveListener {
        /**
         * @return whether the item moved; false keeps it where it is
         */
        boolean onItemMove(int fromPosition, int toPosition);
    }

    private final OnItemMoveListener adapter;
    private boolean isCanDrag = true;

    public DragItemTouchHelperCallback(OnItemMoveListener adapter) {
        this.adapter = adapter;
    }

    public void setIsCanDrag(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(isCanDrag ? dragFlags : 0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
