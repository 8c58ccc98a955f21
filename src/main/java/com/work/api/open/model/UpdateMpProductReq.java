/*
 * Edits one product, named by productId, and carries its category, name, description, image JSON,
 * video, brand and either an OpenSpecs structure or a single price and stock. Setters store values
 * as given, and no method checks which of the two pricing forms is filled.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenSpecs;

/**
 * Edits a product. Price and stock are boxed: with specs they travel inside specs and are left out
 * here.
 */
public class UpdateMpProductReq extends BaseReq {

    private String productId;
    private String categoryId;
    private String productName;
    private String productDes;
    /**
     * Product images as one JSON string.
     */
    private String imgJson;
    /**
     * Kept by reference, so changes made to the OpenSpecs object after setSpecs show up in this
     * request.
     */
    private OpenSpecs specs;
    /**
     * A null here means no single price is set, which is different from 0.0, a real price.
     */
    private Double unitPrice;
    /**
     * For the same reason, null and not 0 marks the stock as absent.
     */
    private Integer stockNum;
    private String videoUrl;
    private String brandIdName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getImgJson() {
        return imgJson;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public OpenSpecs getSpecs() {
        return specs;
    }

    public void setSpecs(OpenSpecs specs) {
        this.specs = specs;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getBrandIdName() {
        return brandIdName;
    }

    public void setBrandIdName(String brandIdName) {
        this.brandIdName = brandIdName;
    }
}
