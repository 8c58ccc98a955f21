/*
 * Request for a seller's after-sale refund review, carrying a refund code and a verify code as
 * plain Strings that are null until set.
 */
package com.work.api.open.model;

// 我是商家--订单服务-售后订单审核退款
public class WaitDeliveryRefundReq extends BaseReq {
    private String refundCode;
    private String verifyCode;

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
