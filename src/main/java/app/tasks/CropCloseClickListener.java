/*
 * Dialog click listener that finishes its Crop_audio_activity. The which argument is not read, so
 * every button of the dialog it is attached to closes the screen.
 */
package app.tasks;

import android.content.DialogInterface;

import zalvetra.activity.Crop_audio_activity;

public class CropCloseClickListener implements DialogInterface.OnClickListener {
    public final Crop_audio_activity activity;

    public CropCloseClickListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
