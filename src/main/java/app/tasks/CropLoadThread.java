/*
 * Runs on its own thread. It runs SeekTest on the activity's private preferences and stores the
 * result with setUseFileSubset. It then opens the activity's audio file in a MediaPlayer on the
 * music stream and hands the player to the activity.
 */
package app.tasks;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.audio.editor.soundfile.SeekTest;

import java.io.IOException;

import zalvetra.activity.Crop_audio_activity;

public class CropLoadThread extends Thread {
    public final Crop_audio_activity activity;

    public CropLoadThread(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // The seek test runs first, so the subset flag is set before any player exists.
        Crop_audio_activity.setUseFileSubset(this.activity, SeekTest.perform(this.activity.getPreferences(Context.MODE_PRIVATE)));
        System.out.println("Seek test done, creating media player.");
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Crop_audio_activity.getAudioFile(this.activity).getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous and blocks this thread until the player is ready. setPlayer
            // is reached only after it returns.
            mediaPlayer.prepare();
            Crop_audio_activity.setPlayer(this.activity, mediaPlayer);
        } catch (IOException e) {
            // If prepare fails, the player is released, the error is shown through the handler and
            // no player is stored.
            mediaPlayer.release();
            Crop_audio_activity.getHandler(this.activity).post(new CropPlayerErrorTask(this));
        }
    }
}
