package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * The specs of a product as sent when publishing or editing it: the spec combinations and the
 * store's custom colours.
 */
public class OpenSpecs extends ClientModel {

    /**
     * Jackson takes the JSON key productSpecg from the getter and setter names, so renaming them
     * changes what is sent.
     */
    private List<OpenProductSpec> productSpecg;
    private List<OpenInterimSpec> interimSpec;

    public List<OpenProductSpec> getProductSpecg() {
        return productSpecg;
    }

    public void setProductSpecg(List<OpenProductSpec> productSpecg) {
        this.productSpecg = productSpecg;
    }

    public List<OpenInterimSpec> getInterimSpec() {
        return interimSpec;
    }

    public void setInterimSpec(List<OpenInterimSpec> interimSpec) {
        this.interimSpec = interimSpec;
    }
}
