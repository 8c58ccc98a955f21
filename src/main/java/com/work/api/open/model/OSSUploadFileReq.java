/*
 * Upload request carrying a Context and a local file path, plus a cancel flag that cancel() sets
 * and also passes on to an attached OssService.
 */
package com.work.api.open.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.work.api.open.contacts.OssService;

public class OSSUploadFileReq extends BaseReq {
    private Context context;
    private String localPath;
    private boolean isCancel;
    @JsonIgnore
    private OssService ossService;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * With no service attached yet, only the flag is set. A service attached later through
     * setOssService is not cancelled, so isCancel() is what shows it.
     */
    public void cancel() {
        isCancel = true;
        if (ossService != null) {
            ossService.cancel();
        }
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setOssService(OssService ossService) {
        this.ossService = ossService;
    }
}
