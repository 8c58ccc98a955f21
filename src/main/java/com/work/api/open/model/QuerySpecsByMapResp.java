/*
 * Reply binding the JSON key list to querySpecs, a list of OpenQuerySpec entries, with no logic
 * beyond the accessors.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenQuerySpec;

import java.util.List;

public class QuerySpecsByMapResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenQuerySpec> querySpecs;

    public List<OpenQuerySpec> getQuerySpecs() {
        return querySpecs;
    }

    public void setQuerySpecs(List<OpenQuerySpec> querySpecs) {
        this.querySpecs = querySpecs;
    }
}
