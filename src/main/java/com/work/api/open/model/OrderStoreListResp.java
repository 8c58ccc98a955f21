/*
 * Reply whose orders field is filled with OpenOrderStore entries from the JSON key list, exposed
 * through a plain getter and setter.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenOrderStore;

import java.util.List;

public class OrderStoreListResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenOrderStore> orders;

    public List<OpenOrderStore> getOrders() {
        return orders;
    }

    public void setOrders(List<OpenOrderStore> orders) {
        this.orders = orders;
    }
}
