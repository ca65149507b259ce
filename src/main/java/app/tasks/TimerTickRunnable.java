/*
 * One-second tick of the recording timer. It shows the elapsed count in the title, re-posts the
 * tick runnable while recording is on, and then increments the counter.
 */
package app.tasks;

import android.text.format.DateUtils;

import zalvetra.activity.AudiorecordActivity;

public class TimerTickRunnable implements Runnable {
  public final AudiorecordActivity activity;

  public TimerTickRunnable(AudiorecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.titleText != null) {
      // formatElapsedTime gives MM:SS under an hour, so up to 60 an "00:" prefix is added: 45
      // shows 00:00:45, while 61 shows 01:01.
      if (AudiorecordActivity.getRecordCount(activity) <= 60) {
        activity.titleText.setText(new StringBuilder("00:").append(DateUtils.formatElapsedTime(AudiorecordActivity.getRecordCount(activity))).toString());
      } else {
        activity.titleText.setText(DateUtils.formatElapsedTime(AudiorecordActivity.getRecordCount(activity)));
      }
    }

    if (AudiorecordActivity.isRecording(activity)) {
      AudiorecordActivity.getHandler(activity).postDelayed(AudiorecordActivity.getTickRunnable(activity), 1000L);
    }

    // The counter is incremented after it is displayed, so each tick shows the value from before
    // the increment.
    AudiorecordActivity.setRecordCount(activity, AudiorecordActivity.getRecordCount(activity) + 1);
  }
}
