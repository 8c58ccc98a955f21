/*
 * Carries only paging, a page number and a page size held as primitive ints that default to 0, on
 * top of BaseReq's token.
 */
package com.work.api.open.model;

/**
 * One page of the store's buy orders.
 */
public class StoreOrderListReq extends BaseReq {

    private int pageNum;
    private int pageSize;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
