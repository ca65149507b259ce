/*
 * Click handler for one row. When the adapter has a listener, it passes the clicked view and the
 * holder's position at click time to onItemClick.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickHandler implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickHandler(BaseRecyclerAdapter listener, RecyclerView.ViewHolder holder) {
        this.adapter = listener;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, holder.getAdapterPosition());
        }
    }
}
