/*
 * UI-thread step posted by VidToAudioTask's statistics callback that writes one progress value,
 * below 100, to the conversion screen's bar and label.
 */
package app.tasks;

public class VidToAudioProgressRunnable implements Runnable {
  public final VidToAudioTask task;
  public final int progress;

  public VidToAudioProgressRunnable(VidToAudioTask task, int progress) {
    this.task = task;
    this.progress = progress;
  }

  @Override
  public void run() {
    task.activity.progressbar.setProgress(progress);
    task.activity.txtAmount.setText(progress + " %");
  }
}
