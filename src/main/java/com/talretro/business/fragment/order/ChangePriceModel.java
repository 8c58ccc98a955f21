package com.talretro.business.fragment.order;

/**
 * One product line of a price change, sent to the server as JSON ({"orderDetailId","newPrice"}).
 */
public class ChangePriceModel {

    private String orderDetailId;
    /**
     * A boxed Double, so an unset price stays null instead of reading as 0.
     */
    private Double newPrice;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public Double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(Double newPrice) {
        this.newPrice = newPrice;
    }
}
