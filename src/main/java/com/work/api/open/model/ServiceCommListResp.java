/*
 * Reply holding OpenCategory entries in commList; it has no @JsonProperty, so the field is not
 * renamed the way the list-keyed replies are.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCategory;

import java.util.List;

public class ServiceCommListResp extends BaseResp {
    private List<OpenCategory> commList;

    public List<OpenCategory> getCommList() {
        return commList;
    }

    public void setCommList(List<OpenCategory> commList) {
        this.commList = commList;
    }
}
