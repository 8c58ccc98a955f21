/*
 * Request adding a single doorId string to what BaseReq carries.
 */
package com.work.api.open.model;

public class IsBindMapStoreReq extends BaseReq {
    private String doorId;

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }
}
