/*
 * Carries one user id on top of the token it inherits from BaseReq, with no other logic.
 */
package com.work.api.open.model;

/**
 * Store info of a user.
 */
public class GetByUserStoreInfoReq extends BaseReq {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
