/*
 * Failure step for the voice changer. It shows an error toast through the static
 * ProcessVoiceChanger.activity, then finishes the instance passed to the constructor.
 */
package app.tasks;

import android.widget.Toast;

import zalvetra.activity.ProcessVoiceChanger;

public class VoiceChangerErrorRunnable implements Runnable {
  public final ProcessVoiceChanger activity;

  public VoiceChangerErrorRunnable(ProcessVoiceChanger activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Toast.makeText(ProcessVoiceChanger.activity, "Error in creating file. Please try again", Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
