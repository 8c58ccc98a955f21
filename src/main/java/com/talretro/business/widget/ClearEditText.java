/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and content. init
 * captures the icon, and then focus changes and text changes each recompute whether it shows. A
 * touch released over the icon's area empties the text. Showing and hiding work by swapping the
 * captured drawable in or out of the right slot, and the other three compound drawables are left
 * as they are.
 */
package com.talretro.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talretro.business.R;

/**
 * An EditText that shows a clear icon on the right while it has focus and text; tapping the icon
 * empties it. The icon is the layout's drawableRight, or a close icon when none is set.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Held for the view's whole life because the right slot itself is emptied whenever the icon is
     * hidden.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_goods_close_nor);
            // The fallback icon has no bounds from the layout, so it is made a square 1.2 times
            // the text size; 30 px text gives a 36 px icon.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Hidden at first, because the icon should only appear when the field has both focus and
        // text.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requiring a drawable in the right slot means taps clear the text only while the icon is
        // shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon occupies the right padding area
            int right = getWidth() - getPaddingRight();
            // The hit area reaches leftward from the right padding edge by the icon's width; with
            // a width of 500, right padding of 20 and a 36 px icon, a release between x 444 and
            // 500 clears the field.
            if (event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < getWidth()) {
                setText("");
                // Returning true consumes the release, so the text view does not also handle it,
                // for example by moving the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
