/*
 * Carries the five fields of a new delivery address as plain strings, along with whatever BaseReq
 * adds, such as the token, each through its own getter and setter.
 */
package com.work.api.open.model;

/**
 * Adds a delivery address for the user.
 */
public class AddAddressReq extends BaseReq {

    /**
     * Every field starts null and stays so until its setter runs; nothing here checks format or
     * length, such as that of the phone number or post code.
     */
    private String areaCode;
    private String consignee;
    private String detailAddress;
    private String phoneNumber;
    private String postCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
