/*
 * Pending-shipment detail response; Jackson fills productList from the JSON key "list", so
 * renaming the field leaves the wire key unchanged.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenProduct;

import java.util.List;

// 我是商家--销售商品服务-待发货详情
public class StoreDetailListResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenProduct> productList;

    public List<OpenProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<OpenProduct> productList) {
        this.productList = productList;
    }
}
