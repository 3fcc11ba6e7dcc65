/*
 * Plays an AnimationDrawable's frames by animating its "currentIndex" property with an
 * ObjectAnimator, forward or backwards. The constructor copies each frame's duration into a
 * FrameInterpolator in play order and sets the animator's duration to their sum, so frames of
 * unequal length are timed correctly. start, reverse and stop forward to that animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class AnimationDrawableAnimator extends FrameTransition {
    public final boolean reversed;
    public final ObjectAnimator animator;


    public AnimationDrawableAnimator(AnimationDrawable animationDrawable, boolean backwards, boolean reversed) {
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        // backwards swaps the endpoints: with 5 frames the index runs 4 to 0 instead of 0 to 4.
        int fromFrame = backwards ? numberOfFrames - 1 : 0;
        int toFrame = backwards ? 0 : numberOfFrames - 1;
        FrameInterpolator interpolator = new FrameInterpolator();
        int frameCount = animationDrawable.getNumberOfFrames();
        interpolator.frameCount = frameCount;
        int[] frameTimes = interpolator.frameTimes;
        // The interpolator's array is reused when it holds at least frameCount entries and
        // replaced only when missing or shorter.
        if (frameTimes == null || frameTimes.length < frameCount) {
            frameTimes = new int[frameCount];
            interpolator.frameTimes = frameTimes;
        }
        int totalDuration = 0;
        for (int frame = 0; frame < frameCount; frame++) {
            // When backwards, slot 0 gets the last frame's duration, so the times follow play
            // order.
            frameTimes[frame] = animationDrawable.getDuration(backwards ? (frameCount - frame) - 1 : frame);
            totalDuration += frameTimes[frame];
        }
        interpolator.totalDuration = totalDuration;
        ObjectAnimator animator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", fromFrame, toFrame);
        // Starting this animator cancels any other running ObjectAnimator on the same drawable and
        // property.
        animator.setAutoCancel(true);
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);
        this.reversed = reversed;
        this.animator = animator;
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }

    @Override
    public final boolean canReverse() {
        return this.reversed;
    }
}
