package com.work.api.open.model;

/**
 * Key from which TALRETROUser.sendSms takes the SMS request code.
 */
public class PreSmsResp extends BaseResp {

    /**
     * The only field of the answer; null if the server sent no key.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
