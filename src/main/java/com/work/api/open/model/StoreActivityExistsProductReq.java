package com.work.api.open.model;

/**
 * One page of the products already in an activity: the same fields as the page of those not yet
 * in it.
 */
public class StoreActivityExistsProductReq extends StoreActivityProductReq {
}
