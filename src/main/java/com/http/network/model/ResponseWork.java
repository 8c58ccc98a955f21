/*
 * Holds the outcome of one request: the HTTP status set by the network task, fields read from the
 * JSON body, and the call's trailing values by position. onResultData merges the body into this
 * same instance, so fields the server leaves out keep their earlier values.
 */
package com.http.network.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.http.network.RequestParams;
import com.http.network.task.ObjectMapperFactory;

import java.util.List;

/**
 * description : 响应结果, filled from the server's answer
 */
public class ResponseWork extends ClientModel {

    /**
     * JsonIgnore keeps a body field of this name from overwriting the status.
     */
    @JsonIgnore
    private int httpCode;

    private String message;

    /**
     * The trailing values of the call, handed back in the same order.
     */
    @JsonIgnore
    private List<Object> positionParams;

    @JsonIgnore
    public boolean isSuccess() {
        return httpCode == 200;
    }

    @JsonIgnore
    public int getHttpCode() {
        return httpCode;
    }

    @JsonIgnore
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getPositionParams(int position) {
        // Returns null when no list is set or the index is past the end, for example position 2 of
        // a two-item list.
        return positionParams == null || position >= positionParams.size() ? null : positionParams.get(position);
    }

    @JsonIgnore
    public void setPositionParams(List<Object> positionParams) {
        this.positionParams = positionParams;
    }

    /**
     * Reads the answer's JSON body into this response's own fields.
     */
    public void onResultData(RequestParams params, Object result) {
        if (result instanceof String && !((String) result).isEmpty()) {
            try {
                // readerForUpdating writes into this object instead of creating a new one.
                ObjectMapperFactory.getObjectMapper().readerForUpdating(this).readValue((String) result);
            } catch (Exception e) {
                // For a body that is not JSON, the raw text becomes the message unless one is
                // already set.
                if (message == null) {
                    message = (String) result;
                }
            }
        }
    }
}
