/*
 * Carries the current and the new password for a password change as plain strings. Nothing here
 * checks that they differ or are non-empty.
 */
package com.work.api.open.model;

/**
 *      修改密码  请求
 */
public class CoreUpdatePwdReq  extends BaseReq {

    /**
     *      用户原始密码
     */
    private String oncePwd;

    /**
     *     用户新密码
     */
    private String newPwd;


    public String getOncePwd() {
        return oncePwd;
    }

    public void setOncePwd(String oncePwd) {
        this.oncePwd = oncePwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
