package com.talretro.business.widget.wheelview;

import android.content.Context;

/**
 * What a MyWheelView shows: a number of items, each with a text.
 */
public abstract class AbstractWheelTextAdapter {

    /**
     * The context is not kept here; a subclass keeps what it needs.
     */
    public AbstractWheelTextAdapter(Context context) {
    }

    public abstract int getItemsCount();

    /**
     * The text of the item at index, or null for none.
     */
    protected abstract CharSequence getItemText(int index);
}
