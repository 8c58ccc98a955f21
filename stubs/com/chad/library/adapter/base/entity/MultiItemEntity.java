/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, in the form this app's copy
   of the library has it (with getSpanSize). */
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its row type picks the row layout, and its span size is
 * the number of grid columns it takes.
 */
public interface MultiItemEntity {

    int getItemType();

    int getSpanSize();
}
