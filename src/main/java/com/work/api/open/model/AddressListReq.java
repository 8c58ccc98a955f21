package com.work.api.open.model;

/**
 * One page of the user's delivery addresses.
 */
public class AddressListReq extends BaseReq {

    /**
     * These are primitive, so when unset they are 0, never null as a boxed field would be.
     */
    private int currentPage;
    /**
     * Rows per page.
     */
    private int pageNum;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
