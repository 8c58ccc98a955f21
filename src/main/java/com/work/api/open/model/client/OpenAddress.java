/*
 * Shipping address model that Jackson fills from JSON and that Android passes between components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the same ten fields in the same
 * order, eight strings then two ints. Any change to one must be mirrored in the other, or values
 * land in the wrong fields.
 */
package com.work.api.open.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.http.network.model.ClientModel;

/**
 * Unknown JSON keys are skipped instead of failing the whole mapping, so an answer with extra keys
 * still maps onto this model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenAddress extends ClientModel implements Parcelable {

    private String consignee;// 联系人
    private String user_id;// 用户id
    private String areaName;// 收件地址
    private String detail_address;// 详细地址
    private String area_code;// 区域code
    private String post_code;// 邮政编码
    private String address_id;// 地址id
    private String phone_number;// 联系电话
    /**
     * An int, so a missing key reads as 0, the non-default state.
     */
    private int is_default;// 1默认 0非默认
    /**
     * Stays 0 until setItemPosition is called or a matching key is parsed; it is parceled along
     * with the address fields.
     */
    private int itemPosition;

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit no-arg
     * constructor, which Jackson uses to create instances.
     */
    public OpenAddress() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consignee);
        dest.writeString(this.user_id);
        dest.writeString(this.areaName);
        dest.writeString(this.detail_address);
        dest.writeString(this.area_code);
        dest.writeString(this.post_code);
        dest.writeString(this.address_id);
        dest.writeString(this.phone_number);
        // The two ints come last; moving one of them without moving its read shifts every later
        // value.
        dest.writeInt(this.is_default);
        dest.writeInt(this.itemPosition);
    }

    /**
     * A null string written by writeString reads back as null here, so no field is turned into an
     * empty string.
     */
    protected OpenAddress(Parcel in) {
        this.consignee = in.readString();
        this.user_id = in.readString();
        this.areaName = in.readString();
        this.detail_address = in.readString();
        this.area_code = in.readString();
        this.post_code = in.readString();
        this.address_id = in.readString();
        this.phone_number = in.readString();
        this.is_default = in.readInt();
        this.itemPosition = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds an OpenAddress from a Parcel;
     * newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<OpenAddress> CREATOR =
        new Parcelable.Creator<OpenAddress>() {
            @Override
            public OpenAddress createFromParcel(Parcel source) {
                return new OpenAddress(source);
            }

            @Override
            public OpenAddress[] newArray(int size) {
                return new OpenAddress[size];
            }
        };
}
