package com.work.api.open.model;

/**
 * Deletes one product of the store.
 */
public class DeleteMpProductReq extends BaseReq {

    /**
     * Product to delete; the only field besides the token from BaseReq.
     */
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
