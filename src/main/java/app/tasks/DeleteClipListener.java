/*
 * Delete-button handler for a merge-arrangement row. It flags the adapter as swiping, stops and
 * releases shared playback, then hands the row to the adapter's listener.
 */
package app.tasks;

import android.view.View;

import media.audio.player.AudioPlayer;

import zalvetra.activity.ArrangeAudioActivity;

public class DeleteClipListener implements View.OnClickListener {
  public final ArrangeAudioActivity.SelectedAudioAdapter owner;
  public final ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item;

  public DeleteClipListener(ArrangeAudioActivity.SelectedAudioAdapter owner,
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
      // If stop or release throws, this call is skipped and the exception is only printed.
      owner.listener.onViewHolderClear(item);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
