/*
 * Groups one category spec with two lists of values of the same type: the preset values and the
 * store's custom ones. Screens show both lists as cells and read each value's selected flag. Both
 * lists stay null until they are set.
 */
package com.work.api.open.model.client;

import java.util.List;

/**
 * A spec of a category (colour, size ...) with its preset values and, for colour, the store's
 * own custom values.
 */
public class OpenQuerySpec extends MultipleModel {

    private String specId;
    private String specName;
    /**
     * Preset and custom values share OpenInterimSpecValue, so one cell layout can show both lists.
     */
    private List<OpenInterimSpecValue> specValue;
    private List<OpenInterimSpecValue> interimSpecValue;// 自定义的值

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public List<OpenInterimSpecValue> getSpecValue() {
        return specValue;
    }

    public void setSpecValue(List<OpenInterimSpecValue> specValue) {
        this.specValue = specValue;
    }

    public List<OpenInterimSpecValue> getInterimSpecValue() {
        return interimSpecValue;
    }

    public void setInterimSpecValue(List<OpenInterimSpecValue> interimSpecValue) {
        this.interimSpecValue = interimSpecValue;
    }
}
