package com.work.api.open.model;

/**
 *      退款  返回
 */
public class DeliveredRefundResp extends BaseResp {

}
