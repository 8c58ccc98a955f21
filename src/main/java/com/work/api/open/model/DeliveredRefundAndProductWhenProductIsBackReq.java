/*
 * Identifies a refund to complete after the goods come back, using the refund number and a
 * verification code. Both are strings stored as given.
 */
package com.work.api.open.model;

/**
 *      退货后退款  请求
 */
public class DeliveredRefundAndProductWhenProductIsBackReq extends BaseReq{

    /**
     *      退款单号
     */
    private String refundCode;
    /**
     *      退款信息校验code
     */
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
