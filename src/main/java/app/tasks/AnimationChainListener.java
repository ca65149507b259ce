/*
 * Chains two animations on one view. When the animation it listens to ends, it starts the task's
 * nextAnimation on the task's imageView. The start and repeat callbacks do nothing.
 * AnimationStartTask attaches this listener to its firstAnimation.
 */
package app.tasks;

import android.view.animation.Animation;

public class AnimationChainListener implements Animation.AnimationListener {

    public final AnimationStartTask startTask;

    public AnimationChainListener(AnimationStartTask animationStartTask) {
        this.startTask = animationStartTask;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        AnimationStartTask animationStartTask = this.startTask;
        animationStartTask.imageView.startAnimation(animationStartTask.nextAnimation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
