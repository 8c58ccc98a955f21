/*
 * Asks for a page of brands, with a name filter plus a page number and a page size.
 */
package com.work.api.open.model;

/**
 * One page of brands, optionally filtered by name.
 */
public class SelectBrandReq extends BaseReq {

    /**
     * Shares its field name with OpenBrand.chinaName, the brand's Chinese name.
     */
    private String chinaName;
    /**
     * pageNum and pageSize are primitive ints and default to 0 until set.
     */
    private int pageNum;
    private int pageSize;

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
