/*
 * View click listener that cancels its dialog, so the dialog's cancel listener runs if one is set.
 * The activity argument is not stored.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class DialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogCancelListener(Crop_audio_activity crop_audio_activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
