package com.talretro.business.model;

/**
 * A custom colour name typed by the seller, posted on EventBus.
 */
public class CustomColorBean {

    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
