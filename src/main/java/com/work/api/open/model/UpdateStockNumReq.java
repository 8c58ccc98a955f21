/*
 * Names a product and gives its new stock, either as one value or spread over spec groups.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenSpecs;

/**
 * Changes a product's stock: a single number, or per spec group in specs.
 */
public class UpdateStockNumReq extends BaseReq {

    private String productId;
    private OpenSpecs specs;
    /**
     * This is a String, unlike UpdateMpProductReq.stockNum, which is an Integer, so the caller
     * formats the number itself.
     */
    private String stockNum;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public OpenSpecs getSpecs() {
        return specs;
    }

    public void setSpecs(OpenSpecs specs) {
        this.specs = specs;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }
}
