package com.work.api.open.model;

/**
 * Asks for the latest app version, sending the installed version name.
 */
public class AppVersionReq extends BaseReq {

    /**
     * Left null unless the caller sets it.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
