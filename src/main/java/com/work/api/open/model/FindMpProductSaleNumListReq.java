package com.work.api.open.model;

/**
 * One page of on-shelf products with their sales.
 */
public class FindMpProductSaleNumListReq extends BaseReq {

    /**
     * Period of the sales figures (1 is the day).
     */
    private int date;
    /**
     * An int with no null state, so it holds 0 until set.
     */
    private int pageNum;
    /**
     * Sort order as text; null unless set.
     */
    private String productSort;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getProductSort() {
        return productSort;
    }

    public void setProductSort(String productSort) {
        this.productSort = productSort;
    }
}
