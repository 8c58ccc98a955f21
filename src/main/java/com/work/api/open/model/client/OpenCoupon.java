package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A gift coupon of the store, as listed on the marketing gift tab.
 */
public class OpenCoupon extends ClientModel {
}
