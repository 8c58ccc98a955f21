/*
 * Carries the account number, the SMS code and the new password, all stored as given with no
 * checks.
 */
package com.work.api.open.model;

/**
 * Registration, also used to reset a forgotten password.
 */
public class RegisterReq extends BaseReq {

    private String accountNo;
    /**
     * SMS verification code.
     */
    private String code;
    /**
     * All three fields are strings and stay null until they are set.
     */
    private String pwd;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
