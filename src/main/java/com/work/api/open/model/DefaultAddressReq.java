package com.work.api.open.model;

/**
 *      获取默认收货地址  请求
 */

public class DefaultAddressReq extends BaseReq {
}
