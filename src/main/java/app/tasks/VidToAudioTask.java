/*
 * Runs an ffmpeg video-to-audio command on the calling thread and mirrors its progress onto the
 * conversion screen. A statistics callback turns processed time into a percentage of
 * durationSeconds and posts VidToAudioProgressRunnable to the UI thread. On success the dialog is
 * dismissed, the output is scanned into the media store and MergeFinishRunnable handles
 * navigation. On failure the dialog is dismissed and the screen closes without a message.
 */
package app.tasks;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.util.AppUtils;

import java.io.File;

import zalvetra.activity.ProcessActivity_VidToAudio;

public class VidToAudioTask implements Runnable {
  public final ProcessActivity_VidToAudio activity;
  public final long durationSeconds;
  public final String[] inputPaths;
  public final File outputFile;

  public VidToAudioTask(ProcessActivity_VidToAudio activity, long durationSeconds, String[] inputPaths, File outputFile) {
    this.activity = activity;
    this.durationSeconds = durationSeconds;
    this.inputPaths = inputPaths;
    this.outputFile = outputFile;
  }

  @Override
  public void run() {
    // Clears statistics from an earlier ffmpeg run so the new callback does not start from stale
    // time.
    Config.resetStatistics();
    long totalDurationMillis = durationSeconds * 1000L;
    // report ffmpeg progress as a percentage of the total duration
    Config.enableStatisticsCallback(statistics -> {
      // For example, statistics.getTime() of 5000 against 20000 ms gives 25.
      int progress = statistics.getTime() * 100 / (int) totalDurationMillis;
      Log.e("dsdjkdsjfdskf", " ==== " + progress);
      // Values of 100 or more are not posted, so the bar stops below full.
      if (progress < 100) {
        activity.runOnUiThread(new VidToAudioProgressRunnable(this, progress));
      }
    });

    int rc = FFmpeg.execute(inputPaths);
    if (rc == 0) {
      Dialog dialog = activity.dialog;
      if (dialog != null) {
        AppUtils.dismissDialog(dialog);
      }

      MediaScannerConnection.scanFile(activity.mContext, new String[]{outputFile.getPath()}, null, null);
      activity.runOnUiThread(new MergeFinishRunnable(this));
    } else {
      Dialog dialog = activity.dialog;
      if (dialog != null) {
        AppUtils.dismissDialog(dialog);
      }
      activity.finish();
    }
  }
}
