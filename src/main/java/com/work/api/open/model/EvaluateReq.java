package com.work.api.open.model;

/**
 * Store's order review. It sends only what BaseReq holds.
 */
public class EvaluateReq extends BaseReq {
}
