/*
 * Runnable that runs Crop_audio_activity.initViewsOf for the activity it was built with. It holds
 * no other state.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropVolumeTask implements Runnable {
    public final Crop_audio_activity activity;

    public CropVolumeTask(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.initViewsOf(this.activity);
    }
}
