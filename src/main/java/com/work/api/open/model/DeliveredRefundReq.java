/*
 * Carries a seller's answer to a refund request: the refund number, a verification code, a reason
 * code, an explanation, the agree flag, and images as a JSON string. Plain accessors store each
 * value unchanged.
 */
package com.work.api.open.model;

/**
 *          退款  请求
 */
public class DeliveredRefundReq extends BaseReq{

    /**
     *      退款原因
     */
    private  String reasonCode;

    /**
     *      备注/退款说明/拒绝退款说明
     */
    private  String explain;

    /**
     *      是否同意退款
     */
    private boolean agree;

    /**
     *      退款信息校验code
     */
    private String verifyCode;

    /**
     *      退款单号
     */
    private String refundCode;

    /**
     *      反馈图片 String JSON
     */
    private String rejectImages;

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    /**
     * agree is a primitive boolean, so it defaults to false rather than null. With the isAgree
     * naming, bean-style serializers see it as the property "agree".
     */
    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * The images are held as one JSON string, not as a list.
     */
    public String getRejectImages() {
        return rejectImages;
    }

    public void setRejectImages(String rejectImages) {
        this.rejectImages = rejectImages;
    }
}
