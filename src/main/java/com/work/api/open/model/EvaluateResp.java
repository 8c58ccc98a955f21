package com.work.api.open.model;

/**
 * Answer to the store's order review.
 */
public class EvaluateResp extends BaseResp {
}
