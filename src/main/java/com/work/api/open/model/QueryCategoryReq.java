/*
 * Carries only the category id, next to BaseReq's token; the accessors store it and return it
 * unchanged.
 */
package com.work.api.open.model;

/**
 * Sub-categories of one category.
 */
public class QueryCategoryReq extends BaseReq {

    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
