/*
 * Long-click handler for one row. When the adapter has a listener, it passes the view and the
 * holder's current position to onItemLongClick.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemLongClickHandler implements View.OnLongClickListener {
    public final BaseRecyclerAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickHandler(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder obj) {
        this.adapter = adapter;
        this.holder = obj;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(view, holder.getAdapterPosition());
        }
        // Returning true consumes the long press even without a listener, so no ordinary click
        // follows it.
        return true;
    }
}
