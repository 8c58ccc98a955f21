/*
 * Holds a store record (contact data, location, status, image lists, floor and door ids and six
 * price and order-count strings) and can be passed between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor move the same 42 fields in one fixed order,
 * and CREATOR calls that constructor when a parcel is read back. The accessors are plain reads and
 * writes with no checks, and the list getters hand out the stored list itself. Only fields
 * declared in this class go into the parcel; writeToParcel writes nothing from BaseResp.
 */
package com.work.api.open.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.work.api.open.model.client.OpenBusinessLicenseImg;

import java.util.ArrayList;

/**
 * Implements Parcelable itself, so the writer and the reader below must stay in step field by
 * field, because a Parcel stores values by position, not by name.
 */
public class GetByUserStoreInfoResp extends BaseResp implements Parcelable {
    private String storeId;
    private String storeCode;
    private String userId;
    private String mallCenter;
    private String managePhone;
    private String storeName;
    private String logoUrl;// logo
    private String storeType;// 店铺性质
    private String industryId;// 行业id(多个的时候用","拼接)
    private String areaCode;// 省市
    private String address;// 详细地址
    private String contactName;// 联系人姓名
    private String contactPhone;// 联系人手机号
    private String summary;// 店铺简介
    /**
     * Held as a String, so a check against 0 must compare text, not a number.
     */
    private String serviceUser;// 会员标识 0普通会员
    /**
     * Both times are kept as the received text; nothing in this class parses or compares them.
     */
    private String applyTime;// 申请时间
    private String updateTime;// 更新时间
    private String sellerId;// 代理人id 所属商家
    /**
     * An int rather than a boolean; an instance never filled reads 0, the same as 否.
     */
    private int isTradeArea;// 是否在商圈(1、是 0否)
    /**
     * Primitive doubles: an instance never filled holds 0.0 for both, which cannot be told apart
     * from a real coordinate of 0.
     */
    private double longitude;// 经度
    private double latitude;//纬度
    private String storeStatus;//店铺状态
    /**
     * Image lists may be null or empty, and both survive the parcel round trip as they were: a
     * null list is written as a -1 count and read back as null.
     */
    private ArrayList<OpenBusinessLicenseImg> businessLicenseImg;//营业执照
    private ArrayList<OpenBusinessLicenseImg> otherProofImg;//其他证明
    private ArrayList<OpenBusinessLicenseImg> shopImg;//店铺照片
    /**
     * Parcelled between the second and third image lists, not with the other strings, matching
     * where it is declared.
     */
    private String mapName;
    private ArrayList<OpenBusinessLicenseImg> cardImg;//身份证
    private ArrayList<OpenBusinessLicenseImg> authorizationImg;//法人授权书
    private ArrayList<OpenBusinessLicenseImg> accordingImg;//行业资质
    private int isFr;//是否是法人
    private int isLices;
    private String idCard;//身份证号
    /**
     * Plain String lists, written with writeStringList and read with createStringArrayList, so
     * null stays null.
     */
    private ArrayList<String> floorIds;//楼层
    private ArrayList<String> doorIds;//商铺
    private String industryName;//行业名
    private int industrys;

    public int getIndustrys() {
        return industrys;
    }

    public void setIndustrys(int industrys) {
        this.industrys = industrys;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMallCenter() {
        return mallCenter;
    }

    public void setMallCenter(String mallCenter) {
        this.mallCenter = mallCenter;
    }

    public String getManagePhone() {
        return managePhone;
    }

    public void setManagePhone(String managePhone) {
        this.managePhone = managePhone;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getServiceUser() {
        return serviceUser;
    }

    public void setServiceUser(String serviceUser) {
        this.serviceUser = serviceUser;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getIsTradeArea() {
        return isTradeArea;
    }

    public void setIsTradeArea(int isTradeArea) {
        this.isTradeArea = isTradeArea;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller change this object and what the
     * next writeToParcel writes.
     */
    public ArrayList<OpenBusinessLicenseImg> getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    /**
     * Keeps the caller's list object, so the caller's later edits to it show here.
     */
    public void setBusinessLicenseImg(ArrayList<OpenBusinessLicenseImg> businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public ArrayList<OpenBusinessLicenseImg> getOtherProofImg() {
        return otherProofImg;
    }

    public void setOtherProofImg(ArrayList<OpenBusinessLicenseImg> otherProofImg) {
        this.otherProofImg = otherProofImg;
    }

    public ArrayList<OpenBusinessLicenseImg> getShopImg() {
        return shopImg;
    }

    public void setShopImg(ArrayList<OpenBusinessLicenseImg> shopImg) {
        this.shopImg = shopImg;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public ArrayList<OpenBusinessLicenseImg> getCardImg() {
        return cardImg;
    }

    public void setCardImg(ArrayList<OpenBusinessLicenseImg> cardImg) {
        this.cardImg = cardImg;
    }

    public ArrayList<OpenBusinessLicenseImg> getAuthorizationImg() {
        return authorizationImg;
    }

    public void setAuthorizationImg(ArrayList<OpenBusinessLicenseImg> authorizationImg) {
        this.authorizationImg = authorizationImg;
    }

    public int getIsFr() {
        return isFr;
    }

    public void setIsFr(int isFr) {
        this.isFr = isFr;
    }

    public int getIsLices() {
        return isLices;
    }

    public void setIsLices(int isLices) {
        this.isLices = isLices;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public ArrayList<String> getDoorIds() {
        return doorIds;
    }

    public void setDoorIds(ArrayList<String> doorIds) {
        this.doorIds = doorIds;
    }

    public ArrayList<OpenBusinessLicenseImg> getAccordingImg() {
        return accordingImg;
    }

    public void setAccordingImg(ArrayList<OpenBusinessLicenseImg> accordingImg) {
        this.accordingImg = accordingImg;
    }

    /**
     * These six values are Strings, so any sum or comparison needs parsing by the caller.
     */
    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getNowOrderNum() {
        return nowOrderNum;
    }

    public void setNowOrderNum(String nowOrderNum) {
        this.nowOrderNum = nowOrderNum;
    }

    public String getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public String getYesterOrderNum() {
        return yesterOrderNum;
    }

    public void setYesterOrderNum(String yesterOrderNum) {
        this.yesterOrderNum = yesterOrderNum;
    }

    public String getCountPrice() {
        return countPrice;
    }

    public void setCountPrice(String countPrice) {
        this.countPrice = countPrice;
    }

    public String getCountOrderNum() {
        return countOrderNum;
    }

    public void setCountOrderNum(String countOrderNum) {
        this.countOrderNum = countOrderNum;
    }

    /**
     * Declared below the accessors but parcelled last, after industrys, in this order. A new field
     * must be added at the same position in both writeToParcel and the Parcel constructor.
     */
    private String nowPrice;
    private String nowOrderNum;
    private String yesterdayPrice;
    private String yesterOrderNum;
    private String countPrice;
    private String countOrderNum;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-arg constructor.
     */
    public GetByUserStoreInfoResp() {
    }

    /**
     * 0 reports that the parcel holds no file descriptors, which holds here since only strings,
     * numbers and lists are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract: 18 strings from storeId to sellerId, then isTradeArea,
     * longitude, latitude, storeStatus, three image lists, mapName, three more image lists, isFr,
     * isLices, idCard, two string lists, industryName, industrys and the six trailing strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset strings round-trip.
        dest.writeString(this.storeId);
        dest.writeString(this.storeCode);
        dest.writeString(this.userId);
        dest.writeString(this.mallCenter);
        dest.writeString(this.managePhone);
        dest.writeString(this.storeName);
        dest.writeString(this.logoUrl);
        dest.writeString(this.storeType);
        dest.writeString(this.industryId);
        dest.writeString(this.areaCode);
        dest.writeString(this.address);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.summary);
        dest.writeString(this.serviceUser);
        dest.writeString(this.applyTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.sellerId);
        // One int then two doubles. The reader must call readInt and then readDouble twice at the
        // same point, or every later field is read from the wrong offset.
        dest.writeInt(this.isTradeArea);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.storeStatus);
        // writeTypedList writes a count and then each element through its own writeToParcel, so
        // the writer and CREATOR of OpenBusinessLicenseImg must also agree.
        dest.writeTypedList(this.businessLicenseImg);
        dest.writeTypedList(this.otherProofImg);
        dest.writeTypedList(this.shopImg);
        dest.writeString(this.mapName);
        dest.writeTypedList(this.cardImg);
        dest.writeTypedList(this.authorizationImg);
        dest.writeTypedList(this.accordingImg);
        dest.writeInt(this.isFr);
        dest.writeInt(this.isLices);
        dest.writeString(this.idCard);
        dest.writeStringList(this.floorIds);
        dest.writeStringList(this.doorIds);
        dest.writeString(this.industryName);
        dest.writeInt(this.industrys);
        dest.writeString(this.nowPrice);
        dest.writeString(this.nowOrderNum);
        dest.writeString(this.yesterdayPrice);
        dest.writeString(this.yesterOrderNum);
        dest.writeString(this.countPrice);
        dest.writeString(this.countOrderNum);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote; CREATOR below
     * calls it.
     */
    protected GetByUserStoreInfoResp(Parcel in) {
        this.storeId = in.readString();
        this.storeCode = in.readString();
        this.userId = in.readString();
        this.mallCenter = in.readString();
        this.managePhone = in.readString();
        this.storeName = in.readString();
        this.logoUrl = in.readString();
        this.storeType = in.readString();
        this.industryId = in.readString();
        this.areaCode = in.readString();
        this.address = in.readString();
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.summary = in.readString();
        this.serviceUser = in.readString();
        this.applyTime = in.readString();
        this.updateTime = in.readString();
        this.sellerId = in.readString();
        this.isTradeArea = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.storeStatus = in.readString();
        // Each image list is rebuilt with OpenBusinessLicenseImg.CREATOR; a -1 count from a null
        // list yields null, not an empty list.
        this.businessLicenseImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.otherProofImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.shopImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.mapName = in.readString();
        this.cardImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.authorizationImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.accordingImg = in.createTypedArrayList(OpenBusinessLicenseImg.CREATOR);
        this.isFr = in.readInt();
        this.isLices = in.readInt();
        this.idCard = in.readString();
        // New ArrayLists are created, so the rebuilt object shares no list with the one that was
        // written.
        this.floorIds = in.createStringArrayList();
        this.doorIds = in.createStringArrayList();
        this.industryName = in.readString();
        this.industrys = in.readInt();
        this.nowPrice = in.readString();
        this.nowOrderNum = in.readString();
        this.yesterdayPrice = in.readString();
        this.yesterOrderNum = in.readString();
        this.countPrice = in.readString();
        this.countOrderNum = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<GetByUserStoreInfoResp> CREATOR = new Creator<GetByUserStoreInfoResp>() {
        @Override
        public GetByUserStoreInfoResp createFromParcel(Parcel source) {
            return new GetByUserStoreInfoResp(source);
        }

        @Override
        public GetByUserStoreInfoResp[] newArray(int size) {
            // Only allocates an array of the given size filled with nulls.
            return new GetByUserStoreInfoResp[size];
        }
    };
}
