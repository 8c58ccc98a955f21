package com.work.api.open.model.client;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.http.network.model.ClientModel;

/**
 * A product image. The app writes it with setImgType/setImgUrl and reads it with
 * getImageType/getImageUrl; both pairs are the JSON properties imageType and imageUrl.
 */
public class OpenImage extends ClientModel {

    /**
     * 2 cover, 1 other image.
     */
    private int imageType;
    private String imageUrl;

    @JsonProperty("imageType")
    public int getImageType() {
        return imageType;
    }

    /**
     * The setter name differs from the getter, so Jackson links the two only through this
     * annotation. Without it the setter would map to imgType.
     */
    @JsonProperty("imageType")
    public void setImgType(int imageType) {
        this.imageType = imageType;
    }

    @JsonProperty("imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty("imageUrl")
    public void setImgUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
