package com.http.network.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * description : 数据模型基类, mapped to and from JSON by Jackson
 */
public class ClientModel implements Serializable {

    /**
     * Cells this model takes in a grid; list models take one.
     */
    @JsonIgnore
    public int getSpanSize() {
        // @JsonIgnore keeps the span out of the JSON in both directions. Override it for models
        // wider than one cell.
        return 1;
    }
}
