package com.work.api.open.model;

/**
 * Result of an OSS upload, filled by OssService rather than from JSON.
 */
public class OSSUploadFileResp extends BaseResp {

    /**
     * Public address of the uploaded file.
     */
    private String imgUrl;
    /**
     * Local path of the uploaded file, so that a result can be matched to its source.
     */
    private String localPath;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
