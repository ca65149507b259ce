package app.tasks;

import android.view.View;

import media.audio.player.AudioPlayer;

import zalvetra.activity.ArrangeAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class RemoveClipListener implements View.OnClickListener {
  public final ArrangeAudioActivity.SelectedAudioAdapter owner;
  public final ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item;

  public RemoveClipListener(ArrangeAudioActivity.SelectedAudioAdapter owner,
                            ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    try {
      owner.swiping = true;
      AudioPlayer.getInstance().stop();
      AudioPlayer.getInstance().release();
      // Removes from the shared static selection at the row's position now, which drags and
      // removals may have changed since it was bound.
      SelectAudioForMergeActivity.selectedItems.remove(item.getAdapterPosition());
      owner.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
