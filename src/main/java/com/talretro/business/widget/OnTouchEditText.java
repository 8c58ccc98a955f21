/*
 * Makes an EditText report a tap: the touch listener counts ACTION_DOWN and ACTION_UP events in
 * flag and, on the second one, resets it and calls OnMyClickListener. Returning false lets the
 * EditText's own touch handling run as well.
 */
package com.talretro.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class OnTouchEditText extends EditText {


    public void setOnMyClickListaner(OnMyClickListener onMyClickListaner) {
        this.onMyClickListaner = onMyClickListaner;
    }

    OnMyClickListener onMyClickListaner;

    public interface OnMyClickListener {
        void onClick();
    }

    /**
     * Counts down and up events since the last reset, and a cancel sets it back to 0. Move events
     * are not counted, so a drag also fires onClick.
     */
    private int flag = 0;

    public OnTouchEditText(Context context) {
        this(context, null);
    }

    public OnTouchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnTouchEditText(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
                    flag++;
                }

                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    flag++;
                }

                if (MotionEvent.ACTION_CANCEL == motionEvent.getAction()) {
                    flag = 0;
                }
                if (2 == flag) {

                    flag = 0;
                    if (onMyClickListaner != null) {
                        onMyClickListaner.onClick();
                    }
                }
                return false;
            }
        });
    }


};
