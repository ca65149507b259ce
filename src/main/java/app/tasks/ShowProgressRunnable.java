/*
 * Step posted from the audio-loading task that makes the activity's progress view visible, fetched
 * through the activity's static accessor.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.OpenAudioActivity;

public class ShowProgressRunnable implements Runnable {
  public final OpenAudioActivity.LoadAudioTask owner;

  public ShowProgressRunnable(OpenAudioActivity.LoadAudioTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Shows the activity's progress view.
    OpenAudioActivity.getProgressView(owner.activity).setVisibility(View.VISIBLE);
  }
}
