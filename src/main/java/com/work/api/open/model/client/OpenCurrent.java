/*
 * Carries one paid order as received: the coupon discount, the points deduction and the cash
 * actually paid are separate text amounts. A client-side flag controls whether the row's details
 * are shown. The setters fill the order and the list reads it through the getters, and the expand
 * flag is the only state the screen changes.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A paid order of a catering store: the amounts paid, when and by whom.
 */
public class OpenCurrent extends ClientModel {

    private String accountNo;// 付款用户
    private String payTime;
    /**
     * The coupon, points and cash amounts are strings, not numbers, so any sum or comparison has
     * to parse them first. A value that was never set reads as null.
     */
    private String couMoney;// 优惠券优惠
    private String dkMoney;// 积分抵现
    private String cashMoney;// 实付款
    /**
     * Client-only: whether the row's details are shown.
     */
    private boolean expand;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCouMoney() {
        return couMoney;
    }

    public void setCouMoney(String couMoney) {
        this.couMoney = couMoney;
    }

    public String getDkMoney() {
        return dkMoney;
    }

    public void setDkMoney(String dkMoney) {
        this.dkMoney = dkMoney;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    /**
     * expand defaults to false, so every row starts collapsed until setExpand(true) is called.
     */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
