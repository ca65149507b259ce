/*
 * View click listener that dismisses its dialog. Unlike cancel, dismiss does not trigger a cancel
 * listener. The activity argument is not kept.
 */
package app.tasks;

import android.app.Dialog;
import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(Crop_audio_activity crop_audio_activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
