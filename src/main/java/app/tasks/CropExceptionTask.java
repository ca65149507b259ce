/*
 * Runnable posted by CropDecodeThread when decoding throws. It calls showEditErrorOf on the
 * thread's activity, which it reaches through decodeThread.
 */
package app.tasks;

import zalvetra.activity.Crop_audio_activity;

public class CropExceptionTask implements Runnable {

    public final CropDecodeThread decodeThread;

    public CropExceptionTask(CropDecodeThread decodeThread) {
        this.decodeThread = decodeThread;
    }

    @Override // java.lang.Runnable
    public void run() {
        Crop_audio_activity.showEditErrorOf(this.decodeThread.activity);
    }
}
