package com.work.api.open.model;

/**
 *          删除商品  返回
 */

public class DeleteMpProductResp extends BaseResp {
}
