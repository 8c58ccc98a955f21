/*
 * Reply that maps the JSON key list onto reservations, a list of OpenReservation entries, read and
 * replaced only through its getter and setter.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenReservation;

import java.util.List;

/**
 * 预约点餐-管理
 */
public class ReservationMealManagerResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenReservation> reservations;

    public List<OpenReservation> getReservations() {
        return reservations;
    }

    public void setReservations(List<OpenReservation> reservations) {
        this.reservations = reservations;
    }
}
