/*
 * Holds the account number and password as plain strings, stored exactly as set, plus the token
 * inherited from BaseReq.
 */
package com.work.api.open.model;

/**
 * Login with account number and password.
 */
public class LoginUserReq extends BaseReq {

    private String accountNo;
    private String pwd;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
