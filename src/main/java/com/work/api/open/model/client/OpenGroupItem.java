/*
 * One type serves both levels of a two-level tree. A group instance holds the price, stock,
 * barcode and an items list, and that list holds further instances that fill only the spec fields.
 * Callers walk a group's items to learn which spec values make up the combination. On each level
 * the fields that level does not use keep their defaults: null, 0 or 0.0.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

/**
 * A spec group of a product (one sellable combination with its price, stock and barcode) whose
 * items are the spec values it is made of; the items use the spec fields, the group the others.
 */
public class OpenGroupItem extends ClientModel {

    private String specgroupId;
    private String barcode;
    private int stockNum;
    /**
     * The price is a double here, while OpenProductSpec carries the outgoing price as text, so
     * copying between the two needs a conversion.
     */
    private double unitPrice;
    /**
     * The elements are the same type but use only the spec fields. The list stays null until
     * setItems runs, so callers that iterate it must check for null.
     */
    private List<OpenGroupItem> items;

    private String specId;
    private String specName;// 如 颜色
    /**
     * 1 colour, 2 size.
     */
    private int specType;
    private String specItemId;
    private String itemName;

    public String getSpecgroupId() {
        return specgroupId;
    }

    public void setSpecgroupId(String specgroupId) {
        this.specgroupId = specgroupId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public List<OpenGroupItem> getItems() {
        return items;
    }

    public void setItems(List<OpenGroupItem> items) {
        this.items = items;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getSpecType() {
        return specType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public String getSpecItemId() {
        return specItemId;
    }

    public void setSpecItemId(String specItemId) {
        this.specItemId = specItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
