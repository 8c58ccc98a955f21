/*
 * Records one reservation as the server returns it: the queue number, chosen date and arrival
 * time, party size and seating type, the customer's name, sex, phone and remark, and the create
 * and update times. Integer codes stand for seating, sex and reservation type. The class never
 * parses any of the times, which stay as text.
 */
package com.work.api.open.model.client;

import com.http.network.model.ClientModel;

/**
 * A table reservation (queue number) made by a customer at a catering store.
 */
public class OpenReservation extends ClientModel {

    private String id;
    private String mealNo;// 排号
    private String choiceTime;// 预约日期
    private String gotoTime;// 到店时间
    /**
     * The party size stays 0 when it is never set, so an unset size cannot be told apart from a
     * real zero.
     */
    private int peopleNo;
    /**
     * 0 hall, 1 private room.
     */
    private int privateRoom;
    private String userName;
    /**
     * 0 female, 1 male.
     */
    private int sex;
    private String userPhone;
    private String remark;
    /**
     * 1 with ordered dishes (has details), 2 without.
     */
    private int resType;
    /**
     * createTime and updateTime are server text that this class keeps unparsed.
     */
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMealNo() {
        return mealNo;
    }

    public void setMealNo(String mealNo) {
        this.mealNo = mealNo;
    }

    public String getChoiceTime() {
        return choiceTime;
    }

    public void setChoiceTime(String choiceTime) {
        this.choiceTime = choiceTime;
    }

    public String getGotoTime() {
        return gotoTime;
    }

    public void setGotoTime(String gotoTime) {
        this.gotoTime = gotoTime;
    }

    public int getPeopleNo() {
        return peopleNo;
    }

    public void setPeopleNo(int peopleNo) {
        this.peopleNo = peopleNo;
    }

    public int getPrivateRoom() {
        return privateRoom;
    }

    public void setPrivateRoom(int privateRoom) {
        this.privateRoom = privateRoom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
