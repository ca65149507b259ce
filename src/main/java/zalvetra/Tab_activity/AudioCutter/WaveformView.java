/*
 * Draws an MP3's per-frame loudness as vertical lines and converts between pixel positions,
 * seconds, milliseconds and frames. setSoundFile clears the view, and it draws nothing until
 * recomputeHeights has scaled the gains; from then on onDraw paints one line per pixel column from
 * offset on. The caller sets start, end and offset through setParameters, and zoomIn and zoomOut
 * rescale them. The listener gets raw touches and flings and is told after every draw.
 */
package zalvetra.Tab_activity.AudioCutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.audio.editor.soundfile.SoundFile;

/**
 * The waveform of the trim screen. A position is a pixel of the whole waveform at the current
 * zoom; the view shows the part from offset on, shades the selection between start and end, and
 * marks the playback position. Touches and flings go to the listener, which scrolls it.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float x);

        void waveformDraw();
    }

    /**
     * Pixels per MP3 frame at each zoom level.
     */
    private static final double[] ZOOM_LEVELS = {0.25, 0.5, 1, 2, 4};

    private final Paint linePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private WaveformListener listener;
    private SoundFile soundFile;
    private double[] heights;
    /**
     * Index into ZOOM_LEVELS; 2 means one pixel per frame.
     */
    private int zoomLevel = 2;
    /**
     * All three are pixel positions at the current zoom, not frames.
     */
    private int start, end, offset;
    private int playbackPos = -1;
    private boolean initialized;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(255, 152, 0));
        playbackPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (listener != null) {
                    listener.waveformFling(vx);
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        heights = null;
        initialized = false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Scales the frame gains to heights between 0 and 1, the loudest frame at 1.
     */
    public void recomputeHeights(float density) {
        int frames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        // Starting at 1 keeps the division defined when every gain is 0; all heights are then 0.
        int max = 1;
        for (int i = 0; i < frames; i++) {
            max = Math.max(max, gains[i]);
        }
        heights = new double[frames];
        for (int i = 0; i < frames; i++) {
            heights[i] = (double) gains[i] / max;
        }
        initialized = true;
        invalidate();
    }

    private double pixelsPerSecond() {
        // Example: 44100 Hz with 1152 samples per frame at zoom 1 gives 38.28 pixels per second.
        return ZOOM_LEVELS[zoomLevel] * soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int maxPos() {
        return (int) (soundFile.getNumFrames() * ZOOM_LEVELS[zoomLevel]);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int pixelsToMillisecs(int pixels) {
        // Rounds to the nearest millisecond: 100 pixels at 38.28 pixels per second give 2612.24,
        // so 2612.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public int secondsToFrames(double seconds) {
        // Depends on the file only, not on the zoom level.
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_LEVELS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /**
     * Doubles the scale, keeping the middle of the view where it is.
     */
    public void zoomIn() {
        if (canZoomIn()) {
            rescale(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            rescale(zoomLevel - 1);
        }
    }

    private void rescale(int level) {
        double factor = ZOOM_LEVELS[level] / ZOOM_LEVELS[zoomLevel];
        // Example: width 400, offset 100, zoom 1 to 2: center 300 becomes 600, so offset becomes
        // 400 and the same audio stays in the middle; offset is not allowed below 0.
        int center = offset + getMeasuredWidth() / 2;
        zoomLevel = level;
        // start and end are scaled and truncated, so zooming out and back in can move them: start
        // 3 becomes 1 at half scale, then 2.
        start = (int) (start * factor);
        end = (int) (end * factor);
        offset = Math.max(0, (int) (center * factor) - getMeasuredWidth() / 2);
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        // This stores the values only and does not call invalidate.
        this.offset = offset;
    }

    /**
     * The position being played, or -1 for none.
     */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is reported on the up event and makes the detector return true, so it replaces
        // waveformTouchEnd for that gesture.
        if (listener == null || gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        int width = getMeasuredWidth();
        int middle = getMeasuredHeight() / 2;
        double framesPerPixel = 1 / ZOOM_LEVELS[zoomLevel];
        for (int x = 0; x < width; x++) {
            int pos = offset + x;
            // Truncates: at zoom 4, pixels 0 to 3 all show frame 0; at zoom 0.25, each pixel shows
            // every fourth frame.
            int frame = (int) (pos * framesPerPixel);
            if (frame >= heights.length) {
                break;
            }
            // The playback line wins over the selection, which covers start inclusive to end
            // exclusive.
            Paint paint = pos == playbackPos ? playbackPaint : pos >= start && pos < end ? selectedPaint : linePaint;
            // Scaling by middle minus 1 keeps the loudest frame inside the view: a height of 200
            // draws it from 1 to 200, and a silent frame still draws one pixel.
            float half = (float) (heights[frame] * (middle - 1));
            canvas.drawLine(x, middle - half, x, middle + 1 + half, paint);
        }
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
