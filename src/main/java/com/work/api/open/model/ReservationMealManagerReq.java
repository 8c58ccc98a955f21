/*
 * Asks for a page of reservations in one status, with the page number and page size held as
 * separate fields.
 */
package com.work.api.open.model;

/**
 * One page of meal reservations in a status.
 */
public class ReservationMealManagerReq extends BaseReq {

    /**
     * All three fields are primitive ints, so any field that is not set reads as 0.
     */
    private int pageNum;
    private int pageSize;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
