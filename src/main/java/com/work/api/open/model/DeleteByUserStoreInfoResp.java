package com.work.api.open.model;

/**
 * Answer to deleting the user's store record.
 */
public class DeleteByUserStoreInfoResp extends BaseResp {
}
