package com.work.api.open.model;

/**
 * Map areas (malls, floors, doors) under a parent, optionally filtered by name.
 */
public class SelectSysAreaMapAppReq extends BaseReq {

    /**
     * Name filter; null unless set.
     */
    private String mapName;
    /**
     * Parent area whose children are listed, such as a shopping centre for its floors.
     */
    private String parentId;

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
