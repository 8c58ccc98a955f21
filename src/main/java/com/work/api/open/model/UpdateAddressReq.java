package com.work.api.open.model;

/**
 * Changes one of the user's delivery addresses: the fields of a new address and which one it is.
 */
public class UpdateAddressReq extends AddAddressReq {

    /**
     * Which address to change; the new field values come from AddAddressReq.
     */
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
