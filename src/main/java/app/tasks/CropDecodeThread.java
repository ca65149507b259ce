/*
 * Decodes the activity's audio file into a SoundFile on its own thread, reporting progress to the
 * given listener. It then posts the next step to the activity's handler: CropSuccessTask on
 * success, CropInvalidFileTask when decoding gives null, or CropExceptionTask on any exception.
 * Each of these paths dismisses the progress dialog first.
 */
package app.tasks;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.audio.editor.soundfile.SoundFile;

import java.util.Locale;

import zalvetra.activity.Crop_audio_activity;

public class CropDecodeThread extends Thread {

    public final Crop_audio_activity activity;

    public final SoundFile.ProgressListener progressListener;

    /**
     * Posted through the activity's handler, so setupWaveform runs on that handler's thread rather
     * than on this decoding thread.
     */
    class CropSuccessTask implements Runnable {
        public CropSuccessTask() {
        }

        @Override // java.lang.Runnable
        public void run() {
            Crop_audio_activity.setupWaveform(CropDecodeThread.this.activity);
        }
    }

    public CropDecodeThread(Crop_audio_activity crop_audio_activity, SoundFile.ProgressListener progressListener) {
        this.activity = crop_audio_activity;
        this.progressListener = progressListener;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            Crop_audio_activity.setSoundFile(this.activity, SoundFile.create(Crop_audio_activity.getAudioFile(this.activity).getAbsolutePath(), this.progressListener));
            if (Crop_audio_activity.getSoundFile(this.activity) == null) {
                Crop_audio_activity.getProgressDialog(this.activity).dismiss();
                // The lowercased name is split on dots. "song.mp3" gives ["song", "mp3"], two
                // parts with "mp3" last. "song" gives one part and takes the no-extension branch.
                String[] split = Crop_audio_activity.getAudioFile(this.activity).getName().toLowerCase(Locale.ENGLISH).split("\\.");
                // The error texts are built but never shown
                if (split.length < 2) {
                    this.activity.finish();
                    this.activity.getResources().getString(R.string.no_extension_error);
                } else {
                    this.activity.finish();
                    new StringBuilder(String.valueOf(this.activity.getResources().getString(R.string.bad_extension_error)))
                            .append(" ").append(split[split.length - 1]).toString();
                }
                Crop_audio_activity.getHandler(this.activity).post(new CropInvalidFileTask(this));
                return;
            }
            Crop_audio_activity.getProgressDialog(this.activity).dismiss();
            // The waveform is skipped if the activity was made inactive meanwhile, for example by
            // CropCancelListener's setActive(false). In that case the activity is finished
            // instead.
            if (Crop_audio_activity.isActiveOf(this.activity)) {
                Crop_audio_activity.getHandler(this.activity).post(new CropSuccessTask());
            } else {
                this.activity.finish();
            }
        } catch (Exception e) {
            Crop_audio_activity.getProgressDialog(this.activity).dismiss();
            e.printStackTrace();
            Crop_audio_activity.getHandler(this.activity).post(new CropExceptionTask(this));
        }
    }
}
