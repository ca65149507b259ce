package app.tasks;

import android.net.Uri;
import android.view.View;

import d.a.a.h;

import zalvetra.activity.ArrangeAudioActivity;
import zalvetra.activity.SelectAudioForMergeActivity;

public class ClipSelectListener implements View.OnClickListener {
  public final ArrangeAudioActivity.SelectedAudioAdapter owner;
  public final ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item;
  public final int position;

  public ClipSelectListener(ArrangeAudioActivity.SelectedAudioAdapter owner, ArrangeAudioActivity.SelectedAudioAdapter.SelectedAudioViewHolder item, int position) {
    this.owner = owner;
    this.item = item;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    try {
      owner.selectionMode = true;
      // Shows the pause icon in place of the play icon before playback is set up.
      item.playIcon.setVisibility(View.GONE);
      item.pauseIcon.setVisibility(View.VISIBLE);

      h.a().b();
      h.a().d();

      // Records the playing row before the adapter call at the end.
      owner.selectedPosition = position;

      h audioPlayer = h.a();
      // Uses the path of the selected item at the captured position. A stale position throws, and
      // the exception is caught below.
      Uri songUri = Uri.parse(SelectAudioForMergeActivity.selectedItems.get(position).path);
      audioPlayer.a(owner.activity, songUri);
      audioPlayer.b(item.playIcon);
      audioPlayer.a(item.pauseIcon);
      audioPlayer.a(item.seekBar);
      audioPlayer.c();

      owner.a.b();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
