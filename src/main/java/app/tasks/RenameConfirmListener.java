/*
 * Confirm-button listener for a rename dialog. It starts cutting with the trimmed name from the
 * input field and then dismisses the dialog.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import zalvetra.activity.Crop_audio_activity;

public class RenameConfirmListener implements View.OnClickListener {
    public final Crop_audio_activity activity;

    public final EditText nameInput;

    public final Dialog dialog;

    public RenameConfirmListener(Crop_audio_activity crop_audio_activity, EditText editText, Dialog dialog) {
        this.activity = crop_audio_activity;
        this.nameInput = editText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Blank or whitespace-only input, such as "  ", trims to empty and returns early, leaving
        // the dialog open.
        if (this.nameInput.getText().toString().trim().equalsIgnoreCase("")) {
            return;
        }
        Crop_audio_activity.startCutting(this.activity, this.nameInput.getText().toString().trim());
        this.dialog.dismiss();
    }
}
