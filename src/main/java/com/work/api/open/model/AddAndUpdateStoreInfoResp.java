package com.work.api.open.model;

/**
 * Answer to adding or updating the store info.
 */
public class AddAndUpdateStoreInfoResp extends BaseResp {
}
