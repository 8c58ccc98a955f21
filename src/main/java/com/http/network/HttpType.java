package com.http.network;

/**
 * Request kinds; two entries are downloads and one is an upload rather than plain verbs.
 */
public enum HttpType {

    /**
     * 指示GET请求方式
     */
    GET,

    /**
     * 指示POST请求方式
     */
    POST,

    /**
     * 指示PUT请求方式
     */
    PUT,

    /**
     * 指示下载文件
     */
    DOWN_FILE,

    /**
     * 指示下载图片
     */
    DOWN_IMAGE,

    /**
     * 指示进行文件上传
     */
    UPLOAD,
}
