package com.work.api.open.model;

/**
 * Answer to saving an activity's products.
 */
public class SaveStoreActivityProductResp extends BaseResp {

    /**
     * Number of products added.
     */
    private int count;

    /**
     * Holds 0 when the answer carries no count.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
