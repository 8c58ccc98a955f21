/*
 * Reply whose activities field, a list of OpenActivity entries, is filled from the JSON key list
 * and exposed through plain accessors.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenActivity;

import java.util.List;

/**
 * 店铺活动
 */
public class SelectStoreActivityResp extends BaseResp {


    @JsonProperty("list")
    private List<OpenActivity> activities;

    public List<OpenActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<OpenActivity> activities) {
        this.activities = activities;
    }
}
