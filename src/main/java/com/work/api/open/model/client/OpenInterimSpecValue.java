package com.work.api.open.model.client;

/**
 * One value of a spec (a colour or a size), shown as a cell of the spec grids.
 */
public class OpenInterimSpecValue extends MultipleModel {

    private String itemId;
    private String itemName;
    private String itemCode;// 颜色值，如 #ff0000
    /**
     * 1 selected, 0 not.
     */
    private int isSelected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * isSelected is an int flag, not a boolean, so compare it with 1. A missing value reads as 0,
     * which means not selected.
     */
    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
