package com.work.api.open.model;

/**
 *      退货后退款  返回
 */

public class DeliveredRefundAndProductWhenProductIsBackResp extends BaseResp {

}
