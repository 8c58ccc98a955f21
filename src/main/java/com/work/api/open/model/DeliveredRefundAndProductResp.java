package com.work.api.open.model;

/**
 *      退款退货  返回
 */

public class DeliveredRefundAndProductResp extends BaseResp {

}
