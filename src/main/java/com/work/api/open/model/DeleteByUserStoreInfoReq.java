package com.work.api.open.model;

/**
 * Deletes the user's store record. It sends only what BaseReq holds.
 */
public class DeleteByUserStoreInfoReq extends BaseReq {
}
