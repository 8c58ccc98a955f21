/*
 * Models one store marketing activity on the client: its ids, title, rule text, time window and
 * three integer codes for class, type and coupon sharing. The values are plain fields with getters
 * and setters, and no method here interprets the codes.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A marketing activity of the store, as listed by the store activity query.
 */
public class OpenActivity extends ClientModel {

    private String id;
    private String storeId;
    private String createUserId;
    private String title;
    private String activityRuleDes;// 活动规则说明
    /**
     * beginTime and endTime are kept as the strings received; nothing here parses or compares
     * them, so checking the window is left to the caller.
     */
    private String beginTime;
    private String endTime;
    /**
     * 1 platform, 2 shopping centre, 3 store activity.
     */
    private int acClass;
    /**
     * 1, 2 and 4 are reductions, other values discounts.
     */
    private int acType;
    /**
     * 0 when online coupons cannot be used together with the activity.
     */
    private int yhShare;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityRuleDes() {
        return activityRuleDes;
    }

    public void setActivityRuleDes(String activityRuleDes) {
        this.activityRuleDes = activityRuleDes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAcClass() {
        return acClass;
    }

    public void setAcClass(int acClass) {
        this.acClass = acClass;
    }

    /**
     * Returns the raw code. A value of 3, for example, is none of the reduction codes 1, 2 or 4,
     * so it counts as a discount.
     */
    public int getAcType() {
        return acType;
    }

    public void setAcType(int acType) {
        this.acType = acType;
    }

    public int getYhShare() {
        return yhShare;
    }

    public void setYhShare(int yhShare) {
        this.yhShare = yhShare;
    }
}
