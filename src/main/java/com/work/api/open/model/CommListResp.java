/*
 * Response whose JSON "list" array Jackson maps onto categories. The getter returns the stored
 * list itself, which stays null when the field is absent.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

/**
 *      返回  分类列表
 */
public class CommListResp extends BaseResp{

    /**
     *      list
     */
    @JsonProperty("list")
    private List<OpenCategory> categories;

    public List<OpenCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<OpenCategory> categories) {
        this.categories = categories;
    }
}
