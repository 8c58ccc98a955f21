package com.work.api.open.model;

/**
 * Order detail. It sends only what BaseReq holds.
 */
public class StoreDetailReq extends BaseReq {
}
