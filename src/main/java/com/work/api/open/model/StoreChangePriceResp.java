/*
 * Seller price-change response whose JSON "list" array Jackson binds into prices; getPrices
 * returns null when that key is absent.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenChangePrice;

import java.util.List;

// 我是商家--改价
public class StoreChangePriceResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenChangePrice> prices;

    public List<OpenChangePrice> getPrices() {
        return prices;
    }

    public void setPrices(List<OpenChangePrice> prices) {
        this.prices = prices;
    }
}
