package com.work.api.open.model;

// 我是商家--订单服务-售后订单审核退款
public class WaitDeliveryRefundResp extends BaseResp {
}
