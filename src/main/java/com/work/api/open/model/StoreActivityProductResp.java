/*
 * Reply mapping the JSON key list onto products, a list of OpenProduct entries, with the same
 * shape as StoreActivityExistsProductResp.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenProduct;

import java.util.List;

/**
 * 店铺活动-未存在活动商品
 */
public class StoreActivityProductResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenProduct> products;

    public List<OpenProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OpenProduct> products) {
        this.products = products;
    }
}
