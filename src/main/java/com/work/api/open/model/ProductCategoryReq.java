package com.work.api.open.model;

/**
 * Mall categories. It sends only what BaseReq holds.
 */
public class ProductCategoryReq extends BaseReq {
}
