/*
 * Click handler that starts crop-screen playback from the start marker position, read through the
 * activity's static accessor at click time.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class CropClickListener implements View.OnClickListener {
  public final Crop_audio_activity activity;

  public CropClickListener(Crop_audio_activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.playFrom(Crop_audio_activity.getStartPos(activity));
  }
}
