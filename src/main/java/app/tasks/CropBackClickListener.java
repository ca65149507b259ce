/*
 * Click listener that sends a click to the activity's onBackPressed, so the view gets the same
 * handling as the back key. The clicked view is not read.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class CropBackClickListener implements View.OnClickListener {
    public final Crop_audio_activity activity;

    public CropBackClickListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
