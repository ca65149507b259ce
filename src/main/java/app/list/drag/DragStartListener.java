package app.list.drag;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row is to be picked up and dragged.
 */
public interface DragStartListener {
    void onViewHolderClear(RecyclerView.ViewHolder viewHolder);
}
