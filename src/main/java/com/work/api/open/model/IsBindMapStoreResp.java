/*
 * Reply carrying one int, isBind, which reads 0 until it is set.
 */
package com.work.api.open.model;

public class IsBindMapStoreResp extends BaseResp {
    private int isBind;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }
}
