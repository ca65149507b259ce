/*
 * Click listener that calls zoomOut on its Crop_audio_activity for each click, the counterpart of
 * CropFirstButtonListener's zoomIn. The view is not read.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class CropSecondButtonListener implements View.OnClickListener {

    public final Crop_audio_activity activity;

    public CropSecondButtonListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.zoomOut();
    }
}
