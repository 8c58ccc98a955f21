package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * One spec combination of a product as the app sends it: its name, the spec value ids it is made
 * of, and its price, stock and barcode.
 */
public class OpenProductSpec extends ClientModel {

    private String specgroupId;
    private String name;// 如 “红”+“L”
    private List<String> itemIds;
    /**
     * unitPrice is text, unlike the double in OpenGroupItem. It carries the price as entered and
     * is not checked as a number here.
     */
    private String unitPrice;
    /**
     * -1 while not yet entered.
     */
    private int stockNum;
    private String barcode;

    public String getSpecgroupId() {
        return specgroupId;
    }

    public void setSpecgroupId(String specgroupId) {
        this.specgroupId = specgroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Test for -1 before using the stock. It is a valid int that means not entered, not a
     * quantity.
     */
    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
