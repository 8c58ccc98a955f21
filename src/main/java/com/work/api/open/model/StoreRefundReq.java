/*
 * Carries one order detail id, not an order code, on top of the token inherited from BaseReq.
 */
package com.work.api.open.model;

/**
 * Refund detail of one order item.
 */
public class StoreRefundReq extends BaseReq {

    private String orderDetailId;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
