/*
 * MediaPlayer completion listener that calls Crop_audio_activity.stopPlaybackOf for its activity
 * once playback ends. onCompletion is synchronized on the listener, so calls on one instance never
 * overlap.
 */
package app.tasks;

import android.media.MediaPlayer;

import zalvetra.activity.Crop_audio_activity;

public class CropAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Crop_audio_activity activity;

    public CropAudioCompletionListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
        Crop_audio_activity.stopPlaybackOf(this.activity);
    }
}
