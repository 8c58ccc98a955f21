/*
 * Request model that extends ClientModel with one settable path where a downloaded file is saved.
 */
package com.http.network.model;

/**
 * description : 请求任务
 */
public class RequestWork extends ClientModel{


    /**
     * 文件下载路径
     */
    private String savePathFile;


    public String getSavePathFile() {
        return savePathFile;
    }

    public void setSavePathFile(String savePathFile) {
        this.savePathFile = savePathFile;
    }

}
