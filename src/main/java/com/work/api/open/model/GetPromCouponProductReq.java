package com.work.api.open.model;

/**
 * One page of the store's coupons.
 */
public class GetPromCouponProductReq extends BaseReq {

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
