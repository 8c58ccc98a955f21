/*
 * Backs a wheel text adapter with a list. Subclasses turn each item into text, while this class
 * reports the item count and fetches items by index.
 */
package com.talretro.business.adapter;

import android.content.Context;

import com.talretro.business.widget.wheelview.AbstractWheelTextAdapter;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {

    public static final int DEFAULT_LENGTH = -1;

    protected List<T> mList = null;

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context);
        mList = list;
    }

    /**
     * Returns null for an index below 0 or past the end, for example index 3 on a three-item list.
     */
    public T getItemData(int index) {
        return (index >= 0 && index < mList.size()) ? mList.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        // The list must not be null, here or in getItemData.
        return mList.size();
    }

}
