/*
 * Response whose JSON "list" array Jackson maps onto products. The getter returns the stored list
 * itself, which stays null when the field is absent.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenProduct;

import java.util.List;

/**
 *      商品销量列表  返回
 */
public class FindMpProductSaleNumListResp extends BaseResp{

    /**
     *      list
     */
    @JsonProperty("list")
    private List<OpenProduct> products;

    public List<OpenProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OpenProduct> products) {
        this.products = products;
    }
}
