package com.work.api.open.model;

/**
 *      返回
 */

public class AddPromCouponProductResp extends BaseResp {
}
