package com.pelrono.model;

/**
 * What a dialog or picker popup shows: an optional title, the message, the picker items and
 * whether a touch outside closes it.
 */
public class DialogModel {
    private String title;
    private String content;
    private String[] items;
    /**
     * True by default, so a touch outside closes the dialog unless this is set to false.
     */
    private boolean canceledOnTouchOutside = true;

    public String getTitle() {
        return title;
    }

    /**
     * Null means no title is given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
