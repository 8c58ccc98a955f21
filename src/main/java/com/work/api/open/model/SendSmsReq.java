package com.work.api.open.model;

/**
 * Sends an SMS code to a phone. TALRETROUser.sendSms fills code from the pre-SMS key.
 */
public class SendSmsReq extends BaseReq {

    /**
     * Taken from the pre-SMS key, so a PreSmsReq answer is needed before this request.
     */
    private String code;
    /**
     * Phone that receives the code.
     */
    private String phone;
    /**
     * 1 for registration, 2 for a password reset.
     */
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
