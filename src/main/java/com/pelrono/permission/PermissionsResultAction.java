package com.pelrono.permission;

/**
 * Result of a runtime permission request: onGranted when every permission was granted, otherwise
 * onDenied with the first one refused.
 */
public interface PermissionsResultAction {

    void onGranted();

    /**
     * Only the first refused permission is reported, even when several were refused.
     */
    void onDenied(String permission);
}
