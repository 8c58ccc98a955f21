package com.work.api.open.model;

/**
 * Answer to adding a product.
 */
public class AddProductBaseInfoResp extends BaseResp {
}
