/*
 * Runnable posted by CropDecodeThread when SoundFile.create returns null. It shows the edit error
 * for that thread's activity through showEditErrorOf.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropInvalidFileTask implements Runnable {

    public final CropDecodeThread decodeThread;

    public CropInvalidFileTask(CropDecodeThread decodeThread) {
        this.decodeThread = decodeThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.showEditErrorOf(this.decodeThread.activity);
    }
}
