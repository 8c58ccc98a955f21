/*
 * List item for a multi-type RecyclerView adapter: getItemType returns itemTypeModel as the view
 * type, and getSpanSize returns spanSize, which is SMALL_SIZE unless it is set.
 */
package com.work.api.open.model.client;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.http.network.model.ClientModel;

/**
 * 分为一般的
 * 与带字段size的
 */
public class MultipleModel extends ClientModel implements MultiItemEntity {

    public static final int SMALL_SIZE = 1;
    public static final int BIG_SIZE = 2;

    // 在页面中的itemType
    private int itemTypeModel;

    /**
     * Starts at SMALL_SIZE, so an item that never calls setSpanSize reports 1; setSpanSize accepts
     * any int, not only the two constants.
     */
    private int spanSize = SMALL_SIZE;

    @Override
    public int getItemType() {// 具体的被RecyclerView用做itemViewType的类型
        return itemTypeModel;
    }

    public void setItemType(int itemTypeModel) {
        this.itemTypeModel = itemTypeModel;
    }

    @Override
    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
