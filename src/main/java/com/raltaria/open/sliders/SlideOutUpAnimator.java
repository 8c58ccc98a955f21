package com.raltaria.open.sliders;

import android.animation.ObjectAnimator;
import android.view.View;

import com.raltaria.open.BaseViewAnimator;

/**
 * The view rises out past its parent's top edge while fading out; it ends moved away at alpha 0.
 */
public class SlideOutUpAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getBottom())
        );
    }
}
