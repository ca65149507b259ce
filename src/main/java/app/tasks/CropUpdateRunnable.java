/*
 * Periodic refresher for the crop screen's start and end time fields. Each pass copies a changed
 * marker position into its text field, then re-posts the activity's update runnable after 100 ms
 * on the activity's handler.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropUpdateRunnable implements Runnable {
  public final Crop_audio_activity activity;

  public CropUpdateRunnable(Crop_audio_activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // A focused field is skipped so the user's typing is not overwritten. The previous value is
    // left unchanged, so the update is applied once focus leaves.
    if (Crop_audio_activity.getStartPos(activity) != Crop_audio_activity.getPrevStartPos(activity)
        && !Crop_audio_activity.getStartText(activity).hasFocus()) {
      Crop_audio_activity.getStartText(activity).setText(Crop_audio_activity.formatPixelTime(activity, Crop_audio_activity.getStartPos(activity)));
      Crop_audio_activity.setPrevStartPos(activity, Crop_audio_activity.getStartPos(activity));
    }

    if (Crop_audio_activity.getEndPos(activity) != Crop_audio_activity.getPrevEndPos(activity)
        && !Crop_audio_activity.getEndText(activity).hasFocus()) {
      Crop_audio_activity.getEndText(activity).setText(Crop_audio_activity.formatPixelTime(activity, Crop_audio_activity.getEndPos(activity)));
      Crop_audio_activity.setPrevEndPos(activity, Crop_audio_activity.getEndPos(activity));
    }

    // Re-posts every 100 ms whether or not anything changed.
    Crop_audio_activity.getHandler(activity).postDelayed(Crop_audio_activity.getUpdateRunnable(activity), 100L);
  }
}
