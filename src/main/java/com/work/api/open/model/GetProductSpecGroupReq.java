/*
 * Carries only the product id, next to the token it inherits from BaseReq, with plain accessors.
 */
package com.work.api.open.model;

/**
 * Spec groups (combinations) of one product.
 */
public class GetProductSpecGroupReq extends BaseReq {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
