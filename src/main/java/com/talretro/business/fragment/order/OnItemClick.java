/*
 * Callback for an item tap, passing the item object and its position.
 */
package com.talretro.business.fragment.order;

public interface OnItemClick {
    public void OnItemClick(Object object, int position);
}
