package media.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * The one preview player the lists share. It plays one source at a time, shows the pause button
 * in place of the play button while playing, moves the seek bar along, and puts both back when
 * playback stops or completes.
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    private ImageView pauseButton;
    private SeekBar seekBar;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (seekBar != null) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Prepares the source. A source that cannot be opened leaves the player empty, and play()
     * then does nothing.
     */
    public void setSource(Context context, Uri uri) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            return;
        }
        player.setOnCompletionListener(mp -> stop());
        mediaPlayer = player;
    }

    public void setPlayButton(ImageView playButton) {
        this.playButton = playButton;
    }

    public void setPauseButton(ImageView pauseButton) {
        this.pauseButton = pauseButton;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        showPlaying(true);
        if (seekBar != null) {
            seekBar.setMax(mediaPlayer.getDuration());
        }
        handler.post(progressTask);
    }

    /**
     * Ends playback and rewinds; the source stays loaded.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        showPlaying(false);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    /**
     * Stops, frees the source and forgets the controls.
     */
    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton = null;
        pauseButton = null;
        seekBar = null;
    }

    private void showPlaying(boolean playing) {
        if (playButton != null) {
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }
}
