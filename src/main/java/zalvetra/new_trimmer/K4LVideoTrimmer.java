package zalvetra.new_trimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.trimmer.listener.OnK4LVideoListener;
import app.trimmer.listener.OnTrimVideoListener;
import zalvetra.new_trimmer.view.TimeLineView;

import java.util.Locale;

/**
 * Shows a video above a strip of its frames, with a start and an end bar, in whole seconds, to
 * choose the part to keep. The chosen part, in milliseconds, is in startPosition and
 * endPosition; it is never longer than the maximum duration.
 */
public class K4LVideoTrimmer extends LinearLayout {
    public static int startPosition;
    public static int endPosition;

    public final VideoView videoView;
    public final TimeLineView timeLineView;
    public final TextView rangeText;
    public final SeekBar startBar;
    public final SeekBar endBar;
    private int maxDuration = Integer.MAX_VALUE;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        timeLineView = new TimeLineView(context, null);
        rangeText = new TextView(context);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(timeLineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rangeText);
        addView(startBar);
        addView(endBar);
        startBar.setOnSeekBarChangeListener(new RangeListener(true));
        endBar.setOnSeekBarChangeListener(new RangeListener(false));
    }

    /**
     * The longest part, in seconds, that may be chosen.
     */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    /**
     * Loads the video, durationSeconds long, and chooses all of it, or as much as the maximum
     * allows.
     */
    public void setVideo(Uri uri, int durationSeconds) {
        if (durationSeconds <= 0) {
            if (trimListener != null) {
                trimListener.onError("This video cannot be read.");
            }
            return;
        }
        videoView.setVideoURI(uri);
        timeLineView.setVideo(uri);
        startBar.setMax(durationSeconds);
        endBar.setMax(durationSeconds);
        startBar.setProgress(0);
        endBar.setProgress(Math.min(durationSeconds, maxDuration));
        showRange();
        if (videoListener != null) {
            videoListener.onTrimmerIdle();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    private void showRange() {
        startPosition = startBar.getProgress() * 1000;
        endPosition = endBar.getProgress() * 1000;
        rangeText.setText(String.format(Locale.US, "%d s - %d s", startBar.getProgress(), endBar.getProgress()));
    }

    /**
     * Keeps the start before the end and the part within the maximum, moving the other bar when
     * needed.
     */
    private class RangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean isStart;

        RangeListener(boolean isStart) {
            this.isStart = isStart;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isStart) {
                if (endBar.getProgress() < progress) {
                    endBar.setProgress(progress);
                } else if (endBar.getProgress() - progress > maxDuration) {
                    endBar.setProgress(progress + maxDuration);
                }
            } else {
                if (startBar.getProgress() > progress) {
                    startBar.setProgress(progress);
                } else if (progress - startBar.getProgress() > maxDuration) {
                    startBar.setProgress(progress - maxDuration);
                }
            }
            showRange();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
