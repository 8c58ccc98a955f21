package com.work.api.open.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Temporary (STS) credentials for OSS uploads, with the endpoint, bucket and folder to upload to.
 * The OSS_ names are kept as sent by the server.
 */
public class OSSAuthenticationResp extends BaseResp {

    /**
     * Key id, secret and security token make up one set of temporary credentials and belong
     * together.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Expiry time of the credentials, as given to OSSFederationToken.
     */
    private String expiration;
    private String OSS_Url;
    private String OSS_BucketName;
    private String OSS_ImgPath;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * Without this, Jackson would derive "oss_Url" from the getter name and miss the "OSS_Url"
     * key.
     */
    @JsonProperty("OSS_Url")
    public String getOSS_Url() {
        return OSS_Url;
    }

    public void setOSS_Url(String OSS_Url) {
        this.OSS_Url = OSS_Url;
    }

    /**
     * For the same reason, this keeps the key "OSS_BucketName" as sent.
     */
    @JsonProperty("OSS_BucketName")
    public String getOSS_BucketName() {
        return OSS_BucketName;
    }

    public void setOSS_BucketName(String OSS_BucketName) {
        this.OSS_BucketName = OSS_BucketName;
    }

    /**
     * Folder in the bucket that uploads go to.
     */
    @JsonProperty("OSS_ImgPath")
    public String getOSS_ImgPath() {
        return OSS_ImgPath;
    }

    public void setOSS_ImgPath(String OSS_ImgPath) {
        this.OSS_ImgPath = OSS_ImgPath;
    }
}
