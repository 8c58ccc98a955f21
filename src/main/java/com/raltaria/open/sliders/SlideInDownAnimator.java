package com.raltaria.open.sliders;

import android.animation.ObjectAnimator;
import android.view.View;

import com.raltaria.open.BaseViewAnimator;

/**
 * The view drops in from above its parent's top edge while fading in.
 */
public class SlideInDownAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        float distance = target.getTop() + target.getHeight();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", -distance, 0)
        );
    }
}
