/*
 * Ships one order, named by its order code, with the courier name and the tracking number as two
 * more strings.
 */
package com.work.api.open.model;

/**
 * Marks an order as shipped, with the courier and tracking number when given.
 */
public class StoreDeliveryReq extends BaseReq {

    private String orderCode;
    /**
     * Both logistics fields may be left null, and nothing here checks that they are set together.
     */
    private String logisticsCompany;
    private String logisticsNumber;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }
}
