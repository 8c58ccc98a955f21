package com.work.api.open.model;

/**
 * Deletes a delivery address; UpdateAddressDefaultReq sends the same id.
 */
public class DeleteAddressReq extends BaseReq {

    /**
     * Address to delete; the only field besides the token from BaseReq.
     */
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
