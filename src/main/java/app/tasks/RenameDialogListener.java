/*
 * Confirm handler of the name dialog on the arrange screen. A blank or whitespace-only name
 * returns early and leaves the dialog open. Otherwise the trimmed name goes to startMergeFrom and
 * the dialog is dismissed.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import zalvetra.activity.ArrangeAudioActivity;

public class RenameDialogListener implements View.OnClickListener {
  public final ArrangeAudioActivity activity;
  public final EditText input;
  public final Dialog dialog;

  public RenameDialogListener(ArrangeAudioActivity activity, EditText input, Dialog dialog) {
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (input.getText().toString().trim().equalsIgnoreCase("")) return;

    ArrangeAudioActivity.startMergeFrom(activity, input.getText().toString().trim());
    dialog.dismiss();
  }
}
