/*
 * Holds a list and a click listener for a RecyclerView, and binds effect rows. onCreateViewHolder
 * inflates the simple effect item layout into an EffectViewHolder. onBindViewHolder fills the
 * icon, name and selection mark from the item at the holder's position. Each bound row gets click
 * and long-click handlers that report the holder's position at tap time to listener. getItem
 * returns null for positions outside the list instead of throwing.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.util.ArrayList;
import java.util.List;

import app.model.EffectItem;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public List<T> items;
    /**
     * May be null; both click handlers check it before every call.
     */
    public ItemClickListener listener;

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // getAdapterPosition can be -1 while a change is pending. getItem then returns null, and
        // the row's contents are left as they were.
        int position = baseViewHolder.getAdapterPosition();
        // Binding and view creation both cast this to EffectListAdapter, which they rely on for
        // its activity and its holder type.
        EffectListAdapter simpleEffectAdapter = ((EffectListAdapter) (this));

        EffectItem item = (EffectItem) simpleEffectAdapter.getItem(position);

        if (item != null && (baseViewHolder instanceof EffectListAdapter.EffectViewHolder)) {
            EffectListAdapter.EffectViewHolder effectHolder = (EffectListAdapter.EffectViewHolder) baseViewHolder;
            effectHolder.iconView.setImageResource(item.icon);
            effectHolder.nameView.setText(item.name);
            // Compared by reference, so the mark shows only for the very object the activity
            // reports as selected.
            if (item == simpleEffectAdapter.activity.getSelectedEffect()) {
                effectHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                effectHolder.selectedView.setVisibility(View.GONE);
            }
        }
        // New handlers are set on each bind. They read the position when tapped rather than
        // keeping i.
        baseViewHolder.itemView.setOnClickListener(new ItemClickHandler(this, baseViewHolder));
        baseViewHolder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, baseViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(((EffectListAdapter) this).context).inflate(R.layout.simple_effect_item, viewGroup, false);

        return new EffectListAdapter.EffectViewHolder(inflate);

    }

    public T getItem(int i) {
        List<T> list = this.items;
        // Example: with 3 items, positions 0 to 2 return an item, while -1 or 3 return null, as
        // does any position when the list is null.
        if (list == null || i <= -1 || i >= list.size()) {
            return null;
        }
        return this.items.get(i);
    }
}
