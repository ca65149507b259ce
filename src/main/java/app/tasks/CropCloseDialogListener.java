/*
 * Dialog click listener that finishes its Crop_audio_activity whichever button was pressed. It
 * ignores which and the dialog, and stores only the activity.
 */
package app.tasks;

import android.content.DialogInterface;

import zalvetra.activity.Crop_audio_activity;

public class CropCloseDialogListener implements DialogInterface.OnClickListener {
    public final Crop_audio_activity activity;

    public CropCloseDialogListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
