package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * An entry of the change-price result list; the app reads none of its fields.
 */
public class OpenChangePrice extends ClientModel {
}
