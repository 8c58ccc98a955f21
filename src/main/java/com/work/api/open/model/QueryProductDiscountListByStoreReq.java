/*
 * Asks for a page of products tied to one discount, with an optional product name, through four
 * fields with plain accessors on top of BaseReq's token.
 */
package com.work.api.open.model;

/**
 * One page of the store's products for a discount activity.
 */
public class QueryProductDiscountListByStoreReq extends BaseReq {

    private String discountId;
    private int pageNum;
    private String productName;
    /**
     * type and pageNum are primitive ints, so any value that is not set reads as 0 rather than
     * null.
     */
    private int type;

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
