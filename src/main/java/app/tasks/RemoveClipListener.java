package app.tasks;

import android.view.View;

import media.audio.player.AudioPlayer;

import zalvetra.activity.ArrangeAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class RemoveClipListener implements View.OnClickListener {
  public final ArrangeAudioActivity.SelectedAudioAdapter owner;
  public final int position;

  public RemoveClipListener(ArrangeAudioActivity.SelectedAudioAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    try {
      owner.swiping = true;
      AudioPlayer.getInstance().stop();
      AudioPlayer.getInstance().release();
      // Removes from the shared static selection at the position captured when this listener was
      // created. An out-of-range index is caught and printed.
      SelectAudioForMergeActivity.selectedItems.remove(position);
      owner.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
