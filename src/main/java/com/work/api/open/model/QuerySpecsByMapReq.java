package com.work.api.open.model;

/**
 * Specs of a category, with the product's own values when a product id is given.
 */
public class QuerySpecsByMapReq extends BaseReq {

    private String categoryId;
    /**
     * Optional: when null, only the category's specs come back, with no product's own values.
     */
    private String productId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
