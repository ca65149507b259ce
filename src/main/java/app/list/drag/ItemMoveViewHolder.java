package app.list.drag;

/**
 * A row that is told when a drag of it ends.
 */
public interface ItemMoveViewHolder {
    void recycle();
}
