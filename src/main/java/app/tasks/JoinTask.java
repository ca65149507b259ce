package app.tasks;

import android.media.MediaScannerConnection;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

import zalvetra.activity.ProcessActivity_Join;

public class JoinTask implements Runnable {
  public final ProcessActivity_Join activity;
  public final long durationSeconds;
  public final String[] arguments;
  public final File outputFile;

  public JoinTask(ProcessActivity_Join activity, long durationSeconds, String[] arguments, File outputFile) {
    this.activity = activity;
    this.durationSeconds = durationSeconds;
    this.arguments = arguments;
    this.outputFile = outputFile;
  }

  @Override
  public void run() {
    Config.resetStatistics();
    // For example, 45 seconds becomes 45000 ms.
    long durationMillis = durationSeconds * 1000L;
    // report ffmpeg progress as a percentage of the total duration
    Config.enableStatisticsCallback(statistics -> {
      // The millis are cast to int. A duration of 0 (clips under a second or of unknown length)
      // shows 0.
      int progress = durationMillis > 0 ? statistics.getTime() * 100 / (int) durationMillis : 0;
      // Progress of 100 or more is never posted.
      if (progress < 100) {
        activity.runOnUiThread(new JoinProgressRunnable(this, progress));
      }
    });

    int rc = FFmpeg.execute(arguments);
    if (rc == 0) {
      // Registers the joined file with the media scanner before leaving the screen.
      MediaScannerConnection.scanFile(activity, new String[]{outputFile.getPath()}, null, null);
      activity.runOnUiThread(new JoinFinishRunnable(this));
    } else {
      activity.runOnUiThread(new JoinErrorRunnable(activity));
    }
  }
}
