/*
 * Seller current-orders response; list carries the OpenCurrent entries and stays null until
 * setList is called.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenCurrent;

import java.util.List;

// 我是商家--订单服务-当前订单列表
public class StoreOrderListResp extends BaseResp {
    private List<OpenCurrent> list;

    public List<OpenCurrent> getList() {
        return list;
    }

    public void setList(List<OpenCurrent> list) {
        this.list = list;
    }
}
