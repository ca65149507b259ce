/*
 * Draws a strip of video frames that is one thumbSize high, placing each frame at its key times
 * thumbSize from the left. Frames are extracted by a FrameExtractTask run through TaskRunner, and
 * only once both a video uri and a nonzero width are known. setVideo starts extraction if the view
 * is already laid out, and otherwise onSizeChanged starts it when a width arrives. deliverFrames
 * posts a FrameUpdater to the main looper, and setFrames stores the map that onDraw paints. The
 * static accessors give outside code the view's private uri and size.
 */
package zalvetra.new_trimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import app.trimmer.task.TaskRunner;
import g.g.thumbnail.FrameExtractTask;
import g.g.thumbnail.FrameUpdater;

/**
 * A strip of video frames, side by side, as wide as the view. The frames are taken off the main
 * thread once the view knows its width.
 */
public class TimeLineView extends View {
    /**
     * Null until setVideo runs, and onSizeChanged does not extract while it is null.
     */
    private Uri videoUri;
    /**
     * Both the view's fixed height and the horizontal step between frames.
     */
    private final int thumbSize;
    /**
     * Keys are frame slot indices, not pixels; null means there is nothing to draw.
     */
    private LongSparseArray<Bitmap> frames;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp in pixels, truncated; at a density of 2.0 this is 96.
        thumbSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public static Uri getVideoUri(TimeLineView view) {
        return view.videoUri;
    }

    public static int getThumbSize(TimeLineView view) {
        return view.thumbSize;
    }

    /**
     * Hands frames taken on a worker thread to the view on the main thread.
     */
    public static void deliverFrames(TimeLineView view, LongSparseArray<Bitmap> frames) {
        // The handler is bound to the main looper, so FrameUpdater runs on the UI thread whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new FrameUpdater(view, frames));
    }

    public static void setFrames(TimeLineView view, LongSparseArray<Bitmap> frames) {
        // Only stores the map; this method does not redraw the view by itself.
        view.frames = frames;
    }

    public void setVideo(Uri videoUri) {
        this.videoUri = videoUri;
        // Drops the previous video's frames so they are not drawn under the new one.
        frames = null;
        // The width is 0 before the first layout; in that case onSizeChanged starts extraction
        // later.
        if (getWidth() > 0) {
            extractFrames(getWidth());
        }
    }

    private void extractFrames(int width) {
        TaskRunner.execute(new FrameExtractTask(this, videoUri.toString(), thumbSize,
                getContext().getCacheDir().getPath(), width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, but the height is always thumbSize, whatever the
        // spec asks.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), thumbSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Extraction runs again only when the width changes and a video is set; a change in height
        // alone does nothing.
        if (w != oldw && videoUri != null) {
            extractFrames(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frames == null) {
            return;
        }
        // A frame's x position comes from its key, so key 3 with thumbSize 96 is drawn at x = 288.
        // Null bitmaps leave a gap.
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.valueAt(i);
            if (frame != null) {
                canvas.drawBitmap(frame, frames.keyAt(i) * thumbSize, 0, null);
            }
        }
    }
}
