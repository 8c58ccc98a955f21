/*
 * Carries a seller's answer to a refund-with-return: the refund number, the agree flag, an
 * explanation, the return address and its type, a reason code, and images as a JSON string. Plain
 * getters and setters store each value unchanged.
 */
package com.work.api.open.model;

/**
 *      退款退货  请求
 */
public class DeliveredRefundAndProductReq extends BaseReq{

    /**
     *      退款单号
     */
    private  String refundCode;

    /**
     *      是否同意退款
     */
    private Boolean agree;

    /**
     *      备注/退款说明/拒绝退款说明
     */
    private  String explain;

    /**
     *      退货地址类型
     */
    private String addressIdType;

    /**
     *      退货地址id
     */
    private String addressId;

    /**
     *      退款原因
     */
    private String reasonCode;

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
     * agree is a Boolean object, so it stays null when never set. Unboxing the getter's result
     * into a boolean would then throw NullPointerException.
     */
    public Boolean getAgree() {
        return agree;
    }

    public void setAgree(Boolean agree) {
        this.agree = agree;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * The address type and id go together to pick the return address. Neither is checked here.
     */
    public String getAddressIdType() {
        return addressIdType;
    }

    public void setAddressIdType(String addressIdType) {
        this.addressIdType = addressIdType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * The images arrive already encoded as one JSON string, not as a list.
     */
    public String getRejectImages() {
        return rejectImages;
    }

    public void setRejectImages(String rejectImages) {
        this.rejectImages = rejectImages;
    }
}
