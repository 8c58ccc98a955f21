package com.controll.widget.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when an item of a picker popup is chosen; position is the index in the popup's items.
 */
public interface OnOpenItemClick {

    /**
     * BaseHomeActivity dismisses the picker before calling this.
     */
    void onOpenItemClick(AdapterView<?> parent, View view, int position, long id);
}
