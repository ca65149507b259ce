/*
 * Deferred step that asks the recording adapter to show the soft keyboard for the given text
 * field, passing along the adapter's own c.
 */
package app.tasks;

import android.widget.EditText;

import zalvetra.activity.MyCreationActivity;

public class RenameRunnable implements Runnable {
  public final MyCreationActivity.RecordingAdapter owner;
  public final EditText input;

  public RenameRunnable(MyCreationActivity.RecordingAdapter owner, EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void run() {
    owner.showKeyboard(owner.c, input);
  }
}
