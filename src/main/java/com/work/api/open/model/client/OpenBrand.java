/*
 * Models one brand on the client, holding its id, Chinese name and logo address, with plain
 * accessors.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A product brand.
 */
public class OpenBrand extends ClientModel {

    private String id;
    private String chinaName;// 中文名
    /**
     * Null until set; getLogoUrl returns it unchanged and substitutes no default image.
     */
    private String logoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
