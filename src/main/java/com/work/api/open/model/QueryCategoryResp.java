/*
 * Reply whose categories list of OpenCategory is bound to the JSON key list and returned as the
 * same list object.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

/**
 * 商品分类，获取全部分类信息
 */
public class QueryCategoryResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenCategory> categories;

    public List<OpenCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<OpenCategory> categories) {
        this.categories = categories;
    }
}
