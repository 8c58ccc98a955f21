/*
 * Reply holding a list of OpenGroupItem entries that the JSON key list fills through
 * @JsonProperty; the getter returns that same list object.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenGroupItem;

import java.util.List;

public class GetProductSpecGroupResp extends BaseResp {

    @JsonProperty("list")
    private List<OpenGroupItem> specs;

    public List<OpenGroupItem> getSpecs() {
        return specs;
    }

    public void setSpecs(List<OpenGroupItem> specs) {
        this.specs = specs;
    }
}
