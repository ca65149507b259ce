/*
 * Touch listener that passes the two images, the touched view and the event to
 * OpenAudioActivity.onSearchTouch. It always returns false, so the touch is not consumed and the
 * view's own handling, such as click listeners, still runs.
 */
package app.tasks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import zalvetra.activity.OpenAudioActivity;

public final class ImageTouchListener implements View.OnTouchListener {

    private final ImageView firstImage;

    private final ImageView secondImage;

    public ImageTouchListener(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        OpenAudioActivity.onSearchTouch(this.firstImage, this.secondImage, view, motionEvent);
        return false;
    }
}
