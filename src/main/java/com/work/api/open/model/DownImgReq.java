/*
 * Holds one remote image address for a download request, set and read unchanged.
 */
package com.work.api.open.model;

/**
 *      图片下载  请求
 */

public class DownImgReq extends BaseReq {

    /**
     *      图片远程下载地址
     */
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
