package com.work.api.open.model;

import com.http.network.model.ResponseWork;

/**
 * Base of the API responses.
 */
public class BaseResp extends ResponseWork {
}
