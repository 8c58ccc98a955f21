/*
 * Reply binding the JSON key list to areaMapApps, a list of OpenAreaMapApp entries, with no logic
 * beyond get and set.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenAreaMapApp;

import java.util.List;

public class SelectSysAreaMapAppResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenAreaMapApp> areaMapApps;

    public List<OpenAreaMapApp> getAreaMapApps() {
        return areaMapApps;
    }

    public void setAreaMapApps(List<OpenAreaMapApp> areaMapApps) {
        this.areaMapApps = areaMapApps;
    }
}
