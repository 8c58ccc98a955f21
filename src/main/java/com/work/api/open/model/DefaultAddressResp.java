/*
 * Holds one delivery address sent by the server as a plain bean: six string fields, each with a
 * getter and setter, and no logic beyond storing what is set. It takes its common response
 * behaviour from BaseResp, like the other answers of the API.
 */
package com.work.api.open.model;

/**
 * The user's default delivery address. The address list also posts one over EventBus
 * when an address is picked.
 */
public class DefaultAddressResp extends BaseResp {

    /**
     * Every field stays null until it is set, and no getter substitutes a default, so callers must
     * handle a missing part of the address.
     */
    private String addressId;
    private String areaName;
    private String consignee;
    private String detailAddress;
    private String phoneNumber;
    private String postCode;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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
