package com.work.api.open.model;

/**
 * Latest app version.
 */
public class AppVersionResp extends BaseResp {

    /**
     * An int, so a version code missing from the JSON reads as 0.
     */
    private int versionCode;
    /**
     * Release notes; line breaks come as literal "\n".
     */
    private String notes;
    /**
     * 1 downloads in the background, 2 opens the update screen.
     */
    private int updateType;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getNotes() {
        // Returned as stored: the literal "\n" sequences are not turned into line breaks here.
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
