/*
 * Reply mapping the JSON key list onto industry, a list of OpenMallIndustry entries; the singular
 * field name still holds many entries.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenMallIndustry;

import java.util.List;

public class SelectMallIndustryResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenMallIndustry> industry;

    public List<OpenMallIndustry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<OpenMallIndustry> industry) {
        this.industry = industry;
    }
}
