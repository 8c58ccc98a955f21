/*
 * Asks for a page of products for one activity, using the activity id, a page number and a product
 * name. StoreActivityExistsProductReq extends this class without adding fields, so any change here
 * changes both requests.
 */
package com.work.api.open.model;

/**
 * One page of the store's products that can join an activity.
 */
public class StoreActivityProductReq extends BaseReq {

    private String activityId;
    private int pageNum;
    private String productName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
