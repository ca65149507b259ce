/*
 * UI-thread step that writes one progress value to the changer screen's bar and label, with no
 * space before the percent sign.
 */
package app.tasks;

public class VidProgressRunnable implements Runnable {
  public final SaveFileCallback task;
  public final int progress;

  public VidProgressRunnable(SaveFileCallback task, int progress) {
    this.task = task;
    this.progress = progress;
  }

  @Override
  public void run() {
    task.changer.progressBar.setProgress(progress);
    task.changer.progressText.setText(progress + "%");
  }
}
