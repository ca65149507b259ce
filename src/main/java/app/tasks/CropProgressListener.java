/*
 * Progress callback for SoundFile decoding. It moves the activity's progress dialog only when more
 * than 100 ms have passed since the stored start time. It always returns the activity's active
 * flag.
 */
package app.tasks;

import app.audio.editor.soundfile.SoundFile;

import zalvetra.activity.Crop_audio_activity;

public class CropProgressListener implements SoundFile.ProgressListener {
    public final Crop_audio_activity activity;

    public CropProgressListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    public boolean onProgress(double fraction) {
        long currentTimeMillis = System.currentTimeMillis();
        // With startTime 1000, a call at 1050 updates nothing. At 1101 with fraction 0.25 and max
        // 200, the progress becomes 50 and startTime becomes 1101.
        if (currentTimeMillis - Crop_audio_activity.getStartTime(this.activity) > 100) {
            Crop_audio_activity.getProgressDialog(this.activity).setProgress((int) (Crop_audio_activity.getProgressDialog(this.activity).getMax() * fraction));
            Crop_audio_activity.setStartTime(this.activity, currentTimeMillis);
        }
        return Crop_audio_activity.isActiveOf(this.activity);
    }
}
