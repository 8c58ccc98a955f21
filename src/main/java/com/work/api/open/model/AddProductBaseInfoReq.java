/*
 * Carries the fields for adding a product's basic information, with plain getters and setters that
 * store values unchanged. Every field is a string except specs, so price, stock and image data
 * travel as text, and any parsing or validation happens outside this class.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenSpecs;

/**
 *      添加商品基本信息  请求
 */
public class AddProductBaseInfoReq extends BaseReq{

    /**
     *      Category(小类)的id
     */
    private String categoryId;

    /**
     *      商品名称
     */
    private String productName;

    /**
     *      商品售价
     */
    private String unitPrice;

    /**
     *      商品的库存数
     */
    private String stockNum;

    /**
     *      商品的描述
     */
    private String productDes;

    /**
     *      视频地址
     */
    private String videoUrl;

    /**
     *      品牌名字
     */
    private String brandIdName;

    /**
     *      商品 商品的规格
     */
    private OpenSpecs specs;

    /**
     *      商品  商品的简单描述
     */
    private String simpleDesc;

    /**
     *      商品  商品  原价
     */
    private String productZk;

    /**
     *      商品  商品的推荐理由
     */
    private String productTj;

    /**
     *      图片地址 json
     */
    private String imgJson;

    /**
     * Specs is the only structured field here. It holds an OpenSpecs object instead of text.
     */
    public OpenSpecs getSpecs() {
        return specs;
    }

    public void setSpecs(OpenSpecs specs) {
        this.specs = specs;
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

    /**
     * unitPrice is the selling price and productZk the original price. Both are strings, so
     * comparing them needs parsing by the caller.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Stock count is kept as text, so an empty or non-numeric value passes through unchecked.
     */
    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    /**
     * The video is referenced by address only. This request carries no file data.
     */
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

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getProductZk() {
        return productZk;
    }

    public void setProductZk(String productZk) {
        this.productZk = productZk;
    }

    public String getProductTj() {
        return productTj;
    }

    public void setProductTj(String productTj) {
        this.productTj = productTj;
    }

    public String getImgJson() {
        return imgJson;
    }

    /**
     * Expects the image addresses already serialized into one JSON string. The setter does not
     * parse or check it.
     */
    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }
}
