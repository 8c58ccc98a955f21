/*
 * Describes one goods order: its code and planned close time, the buyer's account, the receiver's
 * name, phone and address, and the ordered products. The setters fill it and the screens read it
 * back. products holds OpenProduct lines whose fields this class never touches.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * A goods order of the store with its buyer, delivery address and product lines.
 */
public class OpenOrderStore extends ClientModel {

    private String orderCode;
    /**
     * The close time is kept as text, and nothing here parses it or compares it with the current
     * time.
     */
    private String planCloseTime;// 计划关闭时间
    private String userNickName;// 收货人
    private String userAccount;// 买家账号
    private String phone;
    private String address;
    /**
     * This stays null until setProducts runs, so callers that iterate or count the product lines
     * must check it first.
     */
    private List<OpenProduct> products;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPlanCloseTime() {
        return planCloseTime;
    }

    public void setPlanCloseTime(String planCloseTime) {
        this.planCloseTime = planCloseTime;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<OpenProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OpenProduct> products) {
        this.products = products;
    }
}
