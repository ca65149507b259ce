package app.tasks;

import zalvetra.activity.OpenAudioActivity;

public class ShowProgressRunnable implements Runnable {
  public final OpenAudioActivity.LoadAudioTask owner;

  public ShowProgressRunnable(OpenAudioActivity.LoadAudioTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // 0 is View.VISIBLE, so this shows the activity's progress view.
    OpenAudioActivity.getProgressView(owner.activity).setVisibility(0);
  }
}
