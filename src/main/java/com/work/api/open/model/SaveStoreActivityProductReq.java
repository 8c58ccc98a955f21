/*
 * Pairs an activity id with the list of OpenProduct entries that are saved for that activity.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenProduct;

import java.util.List;

/**
 * Saves the products that take part in a store activity.
 */
public class SaveStoreActivityProductReq extends BaseReq {

    private String activityId;
    /**
     * setProducts keeps the list by reference and does not copy it, so later changes to that list
     * show through getProducts.
     */
    private List<OpenProduct> products;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public List<OpenProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OpenProduct> products) {
        this.products = products;
    }
}
