package com.raltaria.open;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Plays one of the Techniques on a view: YoYo.with(technique).duration(ms).onEnd(callback)
 * .playOn(view).
 */
public class YoYo {

    /**
     * Told when the animation ends.
     */
    public interface AnimatorCallback {
        void call(Animator animator);
    }

    private final Techniques mTechnique;
    private long mDuration = BaseViewAnimator.DEFAULT_DURATION;
    private AnimatorCallback mOnEnd;

    private YoYo(Techniques technique) {
        mTechnique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        mDuration = duration;
        return this;
    }

    public YoYo onEnd(AnimatorCallback callback) {
        mOnEnd = callback;
        return this;
    }

    public void playOn(View target) {
        BaseViewAnimator animator = mTechnique.getAnimator().setDuration(mDuration);
        if (mOnEnd != null) {
            final AnimatorCallback onEnd = mOnEnd;
            animator.getAnimatorAgent().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.call(animation);
                }
            });
        }
        animator.animate(target);
    }
}
