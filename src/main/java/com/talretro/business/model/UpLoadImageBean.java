package com.talretro.business.model;

/**
 * One cell of the product image grid: its uploaded URL (empty while none) and its label.
 */
public class UpLoadImageBean {

    /**
     * The URL is empty while the cell has no upload. setUrl fills it in afterwards.
     */
    private String url;
    /**
     * The label is fixed at construction and has no setter.
     */
    private String name;

    public UpLoadImageBean(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
