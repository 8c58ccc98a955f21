package com.work.api.open.model;

/**
 * The store's products by status, or one product by id.
 */
public class FindStoreMpProductReq extends BaseReq {

    /**
     * Left null (and not sent) when one product is asked for by id.
     */
    private Integer pageNum;
    /**
     * Set together with a null pageNum to fetch a single product.
     */
    private String productId;
    /**
     * Unlike pageNum this has no null state: it holds 0 when unset.
     */
    private int productStatus;

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }
}
