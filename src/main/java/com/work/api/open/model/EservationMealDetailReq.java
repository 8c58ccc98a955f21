package com.work.api.open.model;

/**
 * Details of one meal reservation.
 */
public class EservationMealDetailReq extends BaseReq {

    /**
     * Reservation id; the only field besides the token from BaseReq.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
