/*
 * Runnable that flags the activity's end marker as shown and sets its alpha to 255, fully opaque.
 * CropShowViewTask does the same for the start marker.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropRevealTask implements Runnable {
    public final Crop_audio_activity activity;

    public CropRevealTask(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.setEndMarkerShown(this.activity, true);
        Crop_audio_activity.getEndMarker(this.activity).setAlpha(255);
    }
}
