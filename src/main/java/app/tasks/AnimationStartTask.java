/*
 * Runnable that plays firstAnimation on imageView and then nextAnimation on the same view, linking
 * the two with an AnimationChainListener.
 */
package app.tasks;

import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimationStartTask implements Runnable {

    public final ImageView imageView;

    public final Animation nextAnimation;

    public final Animation firstAnimation;

    public AnimationStartTask(StartDrawerToggle startDrawerToggle, Animation firstAnimation, ImageView imageView, Animation nextAnimation) {
        this.firstAnimation = firstAnimation;
        this.imageView = imageView;
        this.nextAnimation = nextAnimation;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The listener is set before startAnimation so that the end of the first animation reaches
        // the listener that starts the second.
        this.firstAnimation.setAnimationListener(new AnimationChainListener(this));
        this.imageView.startAnimation(this.firstAnimation);
    }
}
