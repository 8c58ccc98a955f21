/*
 * Request holding three text values beyond BaseReq. Postage is kept as a String and changeJson as
 * JSON text that is already serialized, so neither is parsed or checked here.
 */
package com.work.api.open.model;

public class StoreChangePriceReq extends BaseReq {
    private String orderCode;//"订单编码",
    private String postage;//"运费",
    private String changeJson;//"改价内容json",

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getChangeJson() {
        return changeJson;
    }

    public void setChangeJson(String changeJson) {
        this.changeJson = changeJson;
    }
}
