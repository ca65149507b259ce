/*
 * Wraps Crop_audio_activity.updateViewsOf in a Runnable so the view refresh can be passed to
 * anything that accepts one, such as a handler.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropRefreshTask implements Runnable {
    public final Crop_audio_activity activity;

    public CropRefreshTask(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.updateViewsOf(this.activity);
    }
}
