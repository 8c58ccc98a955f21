package com.work.api.open.model;

/**
 * Takes one product off the shelf.
 */
public class ProductOffShelfReq extends BaseReq {

    /**
     * Product to take off the shelf; the only field besides the token.
     */
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
