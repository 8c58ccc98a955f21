/*
 * Pairs a reservation id with the status to set; status is a primitive int, so it stays 0 unless
 * setStatus is called.
 */
package com.work.api.open.model;

/**
 * Closes one meal reservation.
 */
public class ReservationMealCloseReq extends BaseReq {

    private String id;
    /**
     * 2 is closed.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
