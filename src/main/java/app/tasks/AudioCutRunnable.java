/*
 * Runs an ffmpeg audio-cut command on the calling thread and mirrors its progress onto the cut
 * screen. A statistics callback turns ffmpeg's processed time into a percentage and posts
 * CutProgressRunnable to the UI thread. On success the dialog is dismissed, the output is handed
 * to the media scanner and TrimFinishRunnable takes over navigation. On failure the screen closes
 * without a message.
 */
package app.tasks;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.util.AppUtils;

import java.io.File;

import zalvetra.activity.ProcessActivity_AudioCutter;

public class AudioCutRunnable implements Runnable {
  public final ProcessActivity_AudioCutter activity;
  public final String[] paths;
  public final File output;

  public AudioCutRunnable(ProcessActivity_AudioCutter activity, String[] paths, File output) {
    this.activity = activity;
    this.paths = paths;
    this.output = output;
  }

  @Override
  public void run() {
    // Clears statistics left by an earlier ffmpeg run, so the new callback starts from fresh time
    // values.
    Config.resetStatistics();
    // report ffmpeg progress as a percentage of the clip duration
    Config.enableStatisticsCallback(statistics -> {
      int durationMillis = (int) (activity.totalDuration * 1000L);
      // For example, statistics.getTime() of 15000 against 30000 ms gives 50.
      int progress = statistics.getTime() * 100 / durationMillis;
      Log.e("asdashjdgashds", " ==== " + progress);
      // Values of 100 or more are dropped, so the bar stops below full and completion is left to
      // the success path.
      if (progress < 100) {
        activity.runOnUiThread(new CutProgressRunnable(this, progress));
      }
    });

    int rc = FFmpeg.execute(paths);
    if (rc == 0) {
      Dialog dialog = activity.dialog;
      if (dialog != null) {
        AppUtils.dismissDialog(dialog);
      }
      MediaScannerConnection.scanFile(activity.mContext, new String[]{output.getPath()}, null, null);
      activity.runOnUiThread(new TrimFinishRunnable(this));
    } else {
      Dialog dialog = activity.dialog;
      if (dialog != null) {
        AppUtils.dismissDialog(dialog);
      }
      activity.finish();
    }
  }
}
