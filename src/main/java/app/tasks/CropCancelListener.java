/*
 * Dialog cancel listener that sets the activity's active flag to false through setActive.
 * CropProgressListener returns that flag from onProgress, and CropDecodeThread reads it after
 * decoding.
 */
package app.tasks;

import android.content.DialogInterface;

import zalvetra.activity.Crop_audio_activity;

public class CropCancelListener implements DialogInterface.OnCancelListener {
    public final Crop_audio_activity activity;

    public CropCancelListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        Crop_audio_activity.setActive(this.activity, false);
    }
}
