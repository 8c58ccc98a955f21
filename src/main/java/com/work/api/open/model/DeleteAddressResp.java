package com.work.api.open.model;

/**
 *      删除收货地址  返回
 */

public class DeleteAddressResp extends BaseResp {
}
