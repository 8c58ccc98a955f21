package com.work.api.open.model;

/**
 * Order detail of one order, by its order code.
 */
public class StoreDetailReq extends BaseReq {

    /**
     * Code of the whole order, not the id of an order item.
     */
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
