/*
 * Click handler that closes the given dialog; the activity argument is accepted but not stored.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;

import zalvetra.activity.ArrangeAudioActivity;

public class DismissDialogListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissDialogListener(ArrangeAudioActivity activity, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
