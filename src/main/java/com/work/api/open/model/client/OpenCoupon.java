/*
 * Holds one coupon as the setters fill it, and the screens read it back through the getters.
 * Nothing here checks or converts the values.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A gift coupon of the store, as listed on the marketing gift tab.
 */
public class OpenCoupon extends ClientModel {

    private String id;
    private String title;
    /**
     * The begin and end times stay as the server's text, and this class never parses them into
     * dates.
     */
    private String beginTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
