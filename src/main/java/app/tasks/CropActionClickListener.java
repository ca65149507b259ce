/*
 * Click listener that passes every click on its view to Crop_audio_activity.showSaveDialogOf for
 * the activity given at construction. It keeps no other state.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class CropActionClickListener implements View.OnClickListener {

    public final Crop_audio_activity activity;

    public CropActionClickListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Crop_audio_activity.showSaveDialogOf(this.activity);
    }
}
