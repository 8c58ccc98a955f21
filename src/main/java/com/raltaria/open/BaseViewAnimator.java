package com.raltaria.open;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation: a subclass fills the animator set for the target in prepare, and animate puts
 * the view back to its plain state and plays the set over the duration.
 */
public abstract class BaseViewAnimator {

    static final long DEFAULT_DURATION = 1000;

    private final AnimatorSet mAnimatorAgent = new AnimatorSet();
    private long mDuration = DEFAULT_DURATION;

    /**
     * Adds this animation's animators for the target to getAnimatorAgent().
     */
    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorAgent;
    }

    public long getDuration() {
        return mDuration;
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public void animate(View target) {
        reset(target);
        prepare(target);
        mAnimatorAgent.setDuration(mDuration);
        mAnimatorAgent.start();
    }

    private static void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
        target.setRotationX(0);
        target.setRotationY(0);
    }
}
