/*
 * Runnable posted by CropLoadThread when the media player cannot be prepared. It calls
 * showEditErrorOf on that thread's activity.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropPlayerErrorTask implements Runnable {

    public final CropLoadThread loadThread;

    public CropPlayerErrorTask(CropLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.showEditErrorOf(this.loadThread.activity);
    }
}
