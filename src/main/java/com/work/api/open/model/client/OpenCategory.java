/*
 * Category tree node: each instance holds its own fields plus two child lists of the same type,
 * list and recommendClassList, so categories can nest to any depth. The class has only accessors,
 * and callers decide which child list to walk. Checked defaults to false, so a freshly built node
 * starts unselected.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

import java.util.List;

public class OpenCategory extends ClientModel {

    // 保存选中的状态，供使用者判断 点击后的选中状态
    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    /**
     * The field name starts with a capital C, while its accessors are isChecked and setChecked.
     */
    private boolean Checked;

    public List<OpenCategory> getList() {
        return list;
    }

    public void setList(List<OpenCategory> list) {
        this.list = list;
    }

    /**
     * Both child lists default to null, so code walking the tree must null-check every level
     * before iterating, leaf nodes included.
     */
    private List<OpenCategory> list;
    /**
     * Ints default to 0 when the key is missing, and callers cannot tell that apart from an
     * explicit 0.
     */
    private int commStatus;

    public int getCommStatus() {
        return commStatus;
    }

    public void setCommStatus(int commStatus) {
        this.commStatus = commStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCommImage() {
        return commImage;
    }

    public void setCommImage(String commImage) {
        this.commImage = commImage;
    }

    public int getCommLevel() {
        return commLevel;
    }

    public void setCommLevel(int commLevel) {
        this.commLevel = commLevel;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    public String getCommModul() {
        return commModul;
    }

    public void setCommModul(String commModul) {
        this.commModul = commModul;
    }

    public String getCommParent() {
        return commParent;
    }

    public void setCommParent(String commParent) {
        this.commParent = commParent;
    }

    public String getCommOrder() {
        return commOrder;
    }

    public void setCommOrder(String commOrder) {
        this.commOrder = commOrder;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    private String createTime;
    private String commName;
    private String commImage;
    private String commParent;
    private String commModul;
    private String commId;
    /**
     * commOrder is a String, so any comparison of it is textual, where "10" comes before "9".
     */
    private String commOrder;

    // 获取子分类列表
    public List<OpenCategory> getRecommendClassList() {
        return recommendClassList;
    }

    public void setRecommendClassList(List<OpenCategory> recommendClassList) {
        this.recommendClassList = recommendClassList;
    }

    private List<OpenCategory> recommendClassList;
    private int commLevel;
    /**
     * isLast and commLevel are plain ints, and no range check is made on them in this class.
     */
    private int isLast;
}
