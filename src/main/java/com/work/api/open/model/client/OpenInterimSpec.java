/*
 * Pairs one specification id with its list of OpenInterimSpecValue entries; the list is null until
 * set, and nothing here checks the entries against specId.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

public class OpenInterimSpec extends ClientModel {
    private String specId;

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public List<OpenInterimSpecValue> getSpecValue() {
        return specValue;
    }

    public void setSpecValue(List<OpenInterimSpecValue> specValue) {
        this.specValue = specValue;
    }

    private List<OpenInterimSpecValue> specValue;
}
