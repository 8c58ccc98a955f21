package com.talretro.business.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that fades while pressed and more strongly while disabled, so its colours show its
 * state whatever background it has.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        // Runs whenever the pressed or enabled state changes. Disabled is checked first, so a
        // disabled button stays at half opacity even while touched.
        super.drawableStateChanged();
        if (!isEnabled()) {
            setAlpha(0.5f);
        } else if (isPressed()) {
            setAlpha(0.75f);
        } else {
            setAlpha(1f);
        }
    }
}
