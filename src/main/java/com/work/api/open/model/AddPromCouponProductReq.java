/*
 * Links a coupon template to a product promotion by their two ids, both held as strings and set
 * without any checking.
 */
package com.work.api.open.model;

/**
 *      商品营销添加优惠券  请求
 */
public class AddPromCouponProductReq extends BaseReq{

    /**
     *      商品营销-优惠券模板id
     */
    private String couponId;

    /**
     *      商品营销id
     */
    private String promProductId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPromProductId() {
        return promProductId;
    }

    public void setPromProductId(String promProductId) {
        this.promProductId = promProductId;
    }
}
