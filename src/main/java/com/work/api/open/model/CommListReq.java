package com.work.api.open.model;

/**
 * Categories under a parent ("0" is the top level).
 */
public class CommListReq extends BaseReq {

    /**
     * A String, so the top level is the text "0", not the number 0.
     */
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
