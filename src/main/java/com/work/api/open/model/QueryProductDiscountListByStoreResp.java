/*
 * Reply holding OpenProduct entries taken from the JSON key list; it has the same shape as
 * ProductCategoryResp.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenProduct;

import java.util.List;

public class QueryProductDiscountListByStoreResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenProduct> products;

    public List<OpenProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OpenProduct> products) {
        this.products = products;
    }
}
