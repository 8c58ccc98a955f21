package com.work.api.open.model;

/**
 * One page of the store's marketing activities.
 */
public class SelectStoreActivityReq extends BaseReq {

    /**
     * An int, so it holds 0 until set.
     */
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
