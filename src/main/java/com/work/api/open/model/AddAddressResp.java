package com.work.api.open.model;

/**
 *      添加并设置默认收货地址  返回
 */

public class AddAddressResp extends BaseResp {
}
