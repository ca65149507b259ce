package app.list.drag;

/**
 * An adapter whose rows can be moved by drag.
 */
public interface ItemMoveAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}
