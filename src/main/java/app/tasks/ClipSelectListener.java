/*
 * Handles a tap on a row of the merge-arrangement list by playing that clip in the shared
 * AudioPlayer. It wires the row's play icon, pause icon and seek bar to the player, then redraws
 * the list so every row reflects the new selection.
 */
package app.tasks;

import android.net.Uri;
import android.view.View;

import media.audio.player.AudioPlayer;

import zalvetra.activity.ArrangeAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class ClipSelectListener implements View.OnClickListener {
  public final ArrangeAudioActivity.SelectedAudioAdapter owner;
  public final ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item;

  public ClipSelectListener(ArrangeAudioActivity.SelectedAudioAdapter owner, ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    try {
      owner.selectionMode = true;
      item.playIcon.setVisibility(View.GONE);
      item.pauseIcon.setVisibility(View.VISIBLE);

      // Stops and releases the previous clip before a new source is set, so only one clip plays at
      // a time.
      AudioPlayer.getInstance().stop();
      AudioPlayer.getInstance().release();

      // Records the playing row, at its position now, before the adapter call at the end.
      owner.selectedPosition = item.getAdapterPosition();

      AudioPlayer audioPlayer = AudioPlayer.getInstance();
      // Uses the path of the selected item at that position.
      Uri songUri = Uri.parse(SelectAudioForMergeActivity.selectedItems.get(owner.selectedPosition).path);
      audioPlayer.setSource(owner.activity, songUri);
      audioPlayer.setPlayButton(item.playIcon);
      audioPlayer.setPauseButton(item.pauseIcon);
      audioPlayer.setSeekBar(item.seekBar);
      audioPlayer.play();

      // Any exception along the way is printed and swallowed, which can leave the icons switched
      // while nothing plays.
      owner.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
