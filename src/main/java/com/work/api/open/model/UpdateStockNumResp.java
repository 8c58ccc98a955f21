/*
 * Empty BaseResp subclass; its answer holds nothing beyond the base fields.
 */
package com.work.api.open.model;

public class UpdateStockNumResp extends BaseResp {
}
