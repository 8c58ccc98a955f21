package com.talretro.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose right-hand drawable can be swapped by resource id (e.g. sort arrows).
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable with the given resource id on the right; 0 removes it. The other
     * drawables stay.
     */
    public void setRightImage(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        // The WithIntrinsicBounds variant resets every given drawable, including the kept ones, to
        // its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
    }
}
