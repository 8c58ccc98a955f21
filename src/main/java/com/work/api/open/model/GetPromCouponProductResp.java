/*
 * Reply holding OpenCoupon entries read from the JSON key list into coupons; it adds nothing else
 * to BaseResp.
 */
package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.work.api.open.model.client.OpenCoupon;

import java.util.List;

public class GetPromCouponProductResp extends BaseResp {
    @JsonProperty("list")
    private List<OpenCoupon> coupons;

    public List<OpenCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<OpenCoupon> coupons) {
        this.coupons = coupons;
    }
}
