/*
 * Handles taps on the effects list using the static EffectsActivity.player. A tap on a different
 * item pauses playback and makes that item the selected effect. It resets the seek bar and
 * position text to zero and plays from the start. A tap on the selected item toggles between pause
 * and play. Every tap flips the item's isPlaying, refreshes the adapter and applies the matching
 * preset.
 */
package app.tasks;

import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.model.EffectData;
import app.model.EffectItem;

import java.util.ArrayList;

import zalvetra.activity.EffectsActivity;

public class EffectItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    public final EffectsActivity activity;

    public final ArrayList items;

    public EffectItemClickListener(EffectsActivity effectsActivity, ArrayList arrayList) {
        this.activity = effectsActivity;
        this.items = arrayList;
    }

    @Override // app.ui.adapter.BaseRecyclerAdapter.ItemClickListener
    public void onItemClick(View view, int position) {
        EffectItem effectItem = (EffectItem) this.items.get(position);
        if (this.activity.effectIndex != position) {
            EffectItem previousItem = (EffectItem) this.activity.adapter.getItem(this.activity.effectIndex);
            if (previousItem != null) {
                // Always clears the previous item's playing flag
                previousItem.isPlaying = previousItem.isPlaying && !previousItem.isPlaying;
            }
            EffectsActivity.player.pause();
            EffectsActivity effectsActivity = this.activity;
            effectsActivity.effectIndex = position;
            effectsActivity.selectedEffect = effectItem;
            EffectsActivity.getSeekBar(effectsActivity).setProgress(0);
            this.activity.positionText.setText("00:00");
            EffectsActivity.player.seekTo(0);
            EffectsActivity.player.play();
            EffectsActivity.getPlayButton(this.activity).setText("Pause");
        } else if (effectItem.isPlaying) {
            EffectsActivity.player.pause();
            EffectsActivity.getPlayButton(this.activity).setText("Play");
        } else {
            EffectsActivity.player.play();
            EffectsActivity.getPlayButton(this.activity).setText("Pause");
        }
        // This runs on every branch. On the selected item, true becomes false after a pause and
        // false becomes true after a play.
        effectItem.isPlaying ^= true;
        this.activity.adapter.notifyDataSetChanged();
        // Presets are indexed by list position, so tapping item 2 applies EffectData.presets[2].
        // This also runs when the tap only paused.
        EffectsActivity.player.setEffects(EffectData.presets[position]);
    }

    @Override // app.ui.adapter.BaseRecyclerAdapter.ItemClickListener
    public void onItemLongClick(View view, int position) {
    }
}
