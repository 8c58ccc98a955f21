package com.talretro.business.model;

import com.work.api.open.model.client.OpenCategory;

import java.io.Serializable;

/**
 * A chosen product category (parent name, child name and the child category), posted on EventBus
 * when the category of a product is changed.
 */
public class CategoryBean implements Serializable {

    private String nameOne;
    private String nameTwo;
    /**
     * This class must itself be Serializable, or serializing this bean fails.
     */
    private OpenCategory openCategory;

    public String getNameOne() {
        return nameOne;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public OpenCategory getOpenCategory() {
        return openCategory;
    }

    public void setOpenCategory(OpenCategory openCategory) {
        this.openCategory = openCategory;
    }
}
