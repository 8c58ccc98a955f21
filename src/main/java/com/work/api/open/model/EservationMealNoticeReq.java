package com.work.api.open.model;

/**
 * Notifies the customer of one meal reservation.
 */
public class EservationMealNoticeReq extends BaseReq {

    /**
     * Reservation to notify about; the only field besides the token.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
