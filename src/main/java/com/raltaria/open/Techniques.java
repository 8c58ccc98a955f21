package com.raltaria.open;

import com.raltaria.open.sliders.SlideInDownAnimator;
import com.raltaria.open.sliders.SlideOutUpAnimator;
import com.raltaria.open.specials.in.LandingAnimator;
import com.raltaria.open.specials.out.TakingOffAnimator;

/**
 * The view animations YoYo can play; each gives a new animator.
 */
public enum Techniques {

    SlideInDown {
        @Override
        public BaseViewAnimator getAnimator() {
            return new SlideInDownAnimator();
        }
    },
    SlideOutUp {
        @Override
        public BaseViewAnimator getAnimator() {
            return new SlideOutUpAnimator();
        }
    },
    Landing {
        @Override
        public BaseViewAnimator getAnimator() {
            return new LandingAnimator();
        }
    },
    TakingOff {
        @Override
        public BaseViewAnimator getAnimator() {
            return new TakingOffAnimator();
        }
    };

    public abstract BaseViewAnimator getAnimator();
}
