/*
 * Turns input on a trim marker into listener calls: touch down, move and up become
 * markerTouchStart, markerTouchMove and markerTouchEnd with the finger's screen X; gaining focus
 * calls markerFocus; the left, right and center keys call markerLeft, markerRight and markerEnter;
 * and every key release calls markerKeyUp. The marker never moves itself, since the listener
 * repositions it, and markerDraw after each redraw lets the listener follow. A velocity counter
 * shared by onKeyDown and onKeyUp grows while keys repeat and resets on release.
 */
package zalvetra.Tab_activity.AudioCutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A draggable start or end marker of the trim screen. It reports touches, focus and arrow keys to
 * its listener, which moves it.
 */
public class MarkerView extends AppCompatImageView {

    public interface MarkerListener {
        void markerTouchStart(MarkerView marker, float pos);

        void markerTouchMove(MarkerView marker, float pos);

        void markerTouchEnd(MarkerView marker);

        void markerFocus(MarkerView marker);

        void markerLeft(MarkerView marker, int velocity);

        void markerRight(MarkerView marker, int velocity);

        void markerEnter(MarkerView marker);

        void markerKeyUp();

        void markerDraw();
    }

    private MarkerListener listener;
    /**
     * Key repeat count, 0 to 30, sent with left and right moves.
     */
    private int velocity;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view handles touches as a plain image.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // Raw X is measured on the screen, not relative to this view, so it does not shift
                // when the listener moves the marker under the finger.
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        // Every event is consumed, including ones such as cancel that reach no listener method.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.markerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.markerDraw();
        }
    }

    /**
     * Holding an arrow key moves the marker faster with every repeat.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counts up on every key down, arrow or not, capped at 30: holding left sends 1, 2, 3 and
        // so on up to 30.
        velocity = Math.min(velocity + 1, 30);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.markerLeft(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.markerRight(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.markerEnter(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release resets the speed, so the next press starts slow again.
        velocity = 0;
        if (listener != null) {
            listener.markerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }
}
