package com.work.api.open.model;

// 我是商家--确认发货
public class StoreDeliveryResp extends BaseResp {
}
