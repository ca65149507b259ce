/*
 * UI-thread failure step posted by JoinTask when ffmpeg returns a nonzero code. It shows an error
 * toast and closes the join screen.
 */
package app.tasks;

import android.widget.Toast;

import zalvetra.activity.ProcessActivity_Join;

public class JoinErrorRunnable implements Runnable {
  public final ProcessActivity_Join activity;

  public JoinErrorRunnable(ProcessActivity_Join activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Toast.makeText(activity, "Error in processing file. Please try again", Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
