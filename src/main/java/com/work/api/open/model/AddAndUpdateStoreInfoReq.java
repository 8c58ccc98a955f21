/*
 * Carries the store record: ids, name, logo, location, doors, industry, contacts, the legal-person
 * and licence flags, an id card number and six lists of images, each through a plain getter and
 * setter. Nothing is derived or checked; values are kept exactly as given, and any field whose
 * setter was never called stays null.
 */
package com.work.api.open.model;

import com.work.api.open.model.client.OpenBusinessLicenseImg;

import java.util.List;

/**
 * Adds or updates the store info (joining, and single-field edits from the store info screen).
 * Numbers are boxed so that a partial update leaves the unset ones out of the request.
 */
public class AddAndUpdateStoreInfoReq extends BaseReq {

    /**
     * The ids and codes are all plain strings, none of them filled in by this class.
     */
    private String storeId;
    private String storeCode;
    private String userId;
    private String storeName;
    private String logoUrl;
    /**
     * Id of the shopping center.
     */
    private String mallCenter;
    private String address;
    /**
     * A primitive double would start at 0.0, a real coordinate that could not be told apart from
     * an unset one.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Stored by reference, so changes the caller makes to the list after calling the setter show
     * up in the request.
     */
    private List<String> doorIds;
    private String industryId;
    private String contactName;
    private String contactPhone;
    private String managePhone;
    /**
     * 1 when the contact is the legal person.
     */
    private Integer isFr;
    /**
     * 1 when the store has a business licence.
     */
    private Integer isLices;
    /**
     * Kept as a string, so leading zeros and letters survive.
     */
    private String idCard;
    /**
     * All six image lists share the element type OpenBusinessLicenseImg, the card, shop and
     * other-proof lists included.
     */
    private List<OpenBusinessLicenseImg> businessLicenseImg;
    private List<OpenBusinessLicenseImg> authorizationImg;
    private List<OpenBusinessLicenseImg> cardImg;
    private List<OpenBusinessLicenseImg> otherProofImg;
    private List<OpenBusinessLicenseImg> shopImg;
    private List<OpenBusinessLicenseImg> accordingImg;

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

    public String getMallCenter() {
        return mallCenter;
    }

    public void setMallCenter(String mallCenter) {
        this.mallCenter = mallCenter;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * May return null; unboxing it into a double throws NullPointerException when the latitude was
     * never set.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Like getLatitude, this is null when unset and throws if unboxed.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public List<String> getDoorIds() {
        return doorIds;
    }

    public void setDoorIds(List<String> doorIds) {
        this.doorIds = doorIds;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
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

    public String getManagePhone() {
        return managePhone;
    }

    public void setManagePhone(String managePhone) {
        this.managePhone = managePhone;
    }

    /**
     * May return null; assigning it to an int unboxes it and throws NullPointerException when the
     * flag was never set.
     */
    public Integer getIsFr() {
        return isFr;
    }

    public void setIsFr(Integer isFr) {
        this.isFr = isFr;
    }

    /**
     * Same rule as getIsFr: null when unset, and values other than 1 are not interpreted here.
     */
    public Integer getIsLices() {
        return isLices;
    }

    public void setIsLices(Integer isLices) {
        this.isLices = isLices;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Returns the stored list itself rather than a copy, so editing it edits the request; the
     * other list getters behave the same way.
     */
    public List<OpenBusinessLicenseImg> getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(List<OpenBusinessLicenseImg> businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public List<OpenBusinessLicenseImg> getAuthorizationImg() {
        return authorizationImg;
    }

    public void setAuthorizationImg(List<OpenBusinessLicenseImg> authorizationImg) {
        this.authorizationImg = authorizationImg;
    }

    public List<OpenBusinessLicenseImg> getCardImg() {
        return cardImg;
    }

    public void setCardImg(List<OpenBusinessLicenseImg> cardImg) {
        this.cardImg = cardImg;
    }

    public List<OpenBusinessLicenseImg> getOtherProofImg() {
        return otherProofImg;
    }

    public void setOtherProofImg(List<OpenBusinessLicenseImg> otherProofImg) {
        this.otherProofImg = otherProofImg;
    }

    public List<OpenBusinessLicenseImg> getShopImg() {
        return shopImg;
    }

    public void setShopImg(List<OpenBusinessLicenseImg> shopImg) {
        this.shopImg = shopImg;
    }

    public List<OpenBusinessLicenseImg> getAccordingImg() {
        return accordingImg;
    }

    public void setAccordingImg(List<OpenBusinessLicenseImg> accordingImg) {
        this.accordingImg = accordingImg;
    }
}
