/*
 * Models one entry in the area map on the client, holding its id, name, display code, street
 * address and coordinates, with plain accessors and no logic.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * An entry of the area map: a shopping centre, or a floor or door inside one.
 */
public class OpenAreaMapApp extends ClientModel {

    private String mapId;
    private String mapName;
    private String mapNameCode;// 楼层/门牌显示名
    private String detailAddress;
    /**
     * The coordinates are primitive doubles, so an entry without a position reads as 0.0 rather
     * than null and cannot be told apart from a real zero.
     */
    private double longitude;
    private double latitude;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapNameCode() {
        return mapNameCode;
    }

    public void setMapNameCode(String mapNameCode) {
        this.mapNameCode = mapNameCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
