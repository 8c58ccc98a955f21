package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenAddress;

import java.util.List;

/**
 * The user's delivery addresses; the JSON key "list" is mapped onto addresses.
 */
public class AddressListResp extends BaseResp {

    /**
     * Without this mapping, the key "list" would not reach this field. The field stays null when
     * the answer has no list.
     */
    @JsonProperty("list")
    private List<OpenAddress> addresses;

    public List<OpenAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<OpenAddress> addresses) {
        this.addresses = addresses;
    }
}
