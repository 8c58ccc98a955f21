package com.talretro.business.fragment.order;

/**
 * A courier company offered when shipping: its code and its name.
 */
public class ExpressModel {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
