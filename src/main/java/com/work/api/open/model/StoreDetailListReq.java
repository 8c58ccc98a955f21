package com.work.api.open.model;

/**
 * One page of the store's refund order details in the given statuses.
 */
public class StoreDetailListReq extends BaseReq {

    /**
     * An int, so it holds 0 until set.
     */
    private int pageNum;
    /**
     * Comma-separated status codes.
     */
    private String status;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
