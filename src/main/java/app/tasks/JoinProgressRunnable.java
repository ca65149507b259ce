/*
 * UI-thread step posted by JoinTask's statistics callback that writes one progress value, below
 * 100, to the join screen's bar and label.
 */
package app.tasks;

public class JoinProgressRunnable implements Runnable {
  public final JoinTask task;
  public final int progress;

  public JoinProgressRunnable(JoinTask task, int progress) {
    this.task = task;
    this.progress = progress;
  }

  @Override
  public void run() {
    task.activity.progressbar.setProgress(progress);
    task.activity.txtAmount.setText(progress + " %");
  }
}
