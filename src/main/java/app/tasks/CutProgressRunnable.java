/*
 * UI-thread step posted by AudioCutRunnable's statistics callback that writes one progress value,
 * always below 100, to the cut screen's bar and label.
 */
package app.tasks;

public class CutProgressRunnable implements Runnable {
  public final AudioCutRunnable task;
  public final int progress;

  public CutProgressRunnable(AudioCutRunnable task, int progress) {
    this.task = task;
    this.progress = progress;
  }

  @Override
  public void run() {
    task.activity.progressbar.setProgress(progress);
    task.activity.txtAmount.setText(progress + " %");
  }
}
