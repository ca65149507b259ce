package app.tasks;

import android.media.MediaScannerConnection;

import c.d.a.b_2;

import com.arthenica.mobileffmpeg.Config;

import java.io.File;

import zalvetra.activity.ProcessActivity_Join;

public class JoinTask implements Runnable {
  public final ProcessActivity_Join activity;
  public final long durationSeconds;
  public final String inputPath;
  public final File outputFile;

  public JoinTask(ProcessActivity_Join activity, long durationSeconds, String inputPath, File outputFile) {
    this.activity = activity;
    this.durationSeconds = durationSeconds;
    this.inputPath = inputPath;
    this.outputFile = outputFile;
  }

  @Override
  public void run() {
    Config.a();
    // For example, 45 seconds becomes 45000 ms.
    long durationMillis = durationSeconds * 1000L;
    // report ffmpeg progress as a percentage of the total duration
    Config.c_4 = statistics -> {
      // The millis are cast to int. A duration of 0 makes this divide by zero.
      int progress = statistics.f * 100 / (int) durationMillis;
      // Progress of 100 or more is never posted.
      if (progress < 100) {
        activity.runOnUiThread(new JoinProgressRunnable(this, progress));
      }
    };

    int rc = b_2.a(inputPath);
    if (rc == 0) {
      // Registers the joined file with the media scanner before leaving the screen.
      MediaScannerConnection.scanFile(activity, new String[]{outputFile.getPath()}, null, null);
      activity.runOnUiThread(new JoinFinishRunnable(this));
    }
  }
}
