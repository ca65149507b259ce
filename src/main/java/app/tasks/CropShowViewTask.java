/*
 * Runnable that marks the activity's start marker as shown and makes it fully opaque with alpha
 * 255. CropRevealTask does the same for the end marker.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropShowViewTask implements Runnable {

    public final Crop_audio_activity activity;

    public CropShowViewTask(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.setStartMarkerShown(this.activity, true);
        Crop_audio_activity.getStartMarker(this.activity).setAlpha(255);
    }
}
