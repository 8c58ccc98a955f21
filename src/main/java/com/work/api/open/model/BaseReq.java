package com.work.api.open.model;

import com.http.network.model.RequestWork;

/**
 * Base of the API requests: every request can carry the user's token.
 */
public class BaseReq extends RequestWork {

    /**
     * Null until set; every request class inherits and sends it through this field.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
