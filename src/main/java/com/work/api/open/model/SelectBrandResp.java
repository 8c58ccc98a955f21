/*
 * Reply holding OpenBrand entries bound from the JSON key list, with plain accessors and no other
 * state.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenBrand;

import java.util.List;

/**
 * 查询品牌
 */
public class SelectBrandResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenBrand> brands;

    public List<OpenBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<OpenBrand> brands) {
        this.brands = brands;
    }
}
