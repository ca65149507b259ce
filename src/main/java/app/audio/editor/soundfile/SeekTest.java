package app.audio.editor.soundfile;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.zallatix.mediaplayer.lame.AndroidLame;
import com.zallatix.mediaplayer.lame.LameBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Tells whether this device's MediaPlayer can play an MP3 from a byte offset inside a file, so
 * that the trim screen may play just the selection. The answer is found once, by preparing a
 * player on the second half of a short MP3 made for the test, and kept in the preferences.
 */
public class SeekTest {
    private static final String KEY = "seek_test_result";

    public static boolean perform(SharedPreferences prefs) {
        if (prefs.contains(KEY)) {
            return prefs.getBoolean(KEY, false);
        }
        boolean result = false;
        File file = null;
        MediaPlayer player = new MediaPlayer();
        try {
            file = File.createTempFile("seektest", ".mp3");
            AndroidLame lame = new LameBuilder().setInSampleRate(44100).setOutSampleRate(44100)
                    .setOutChannels(1).setOutBitrate(64).build();
            short[] silence = new short[44100];
            byte[] mp3 = new byte[64 * 1024];
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(mp3, 0, lame.encode(silence, silence, silence.length, mp3));
                out.write(mp3, 0, lame.flush(mp3));
            }
            lame.close();
            SoundFile soundFile = SoundFile.create(file.getPath(), null);
            int start = soundFile.getSeekableFrameOffset(soundFile.getNumFrames() / 2);
            try (FileInputStream in = new FileInputStream(file)) {
                player.setDataSource(in.getFD(), start, file.length() - start);
                player.prepare();
            }
            result = true;
        } catch (Exception e) {
            result = false;
        } finally {
            player.release();
            if (file != null) {
                file.delete();
            }
        }
        prefs.edit().putBoolean(KEY, result).apply();
        return result;
    }
}
