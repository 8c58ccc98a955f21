/*
 * Describes one store document image by its URL, a numeric type code and a free-text remark. It
 * also implements Parcelable so it can be passed between Android components: writeToParcel writes
 * the three fields, the protected Parcel constructor reads them back, and CREATOR calls that
 * constructor.
 */
package com.work.api.open.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.http.network.model.ClientModel;

/**
 * One image of the store's join documents (licence, storefront, interior, ID card ...).
 */
public class OpenBusinessLicenseImg extends ClientModel implements Parcelable {

    private String imageUrl;
    /**
     * 2 licence, 4 storefront, 6 ID card, 7 authorisation letter.
     */
    private int imageType;
    private String remark;// 如 身份证正面照 / 身份证反面照

    /**
     * Public and empty, so an instance can be built without a Parcel and then filled through the
     * setters.
     */
    public OpenBusinessLicenseImg() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Same order as OpenBusinessLicenseImg(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageType);
        dest.writeString(this.remark);
    }

    /**
     * Reads a string, an int and a string. A new field must sit at the same place in writeToParcel
     * too, or every later field reads the wrong data.
     */
    protected OpenBusinessLicenseImg(Parcel in) {
        this.imageUrl = in.readString();
        this.imageType = in.readInt();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<OpenBusinessLicenseImg> CREATOR =
        new Parcelable.Creator<OpenBusinessLicenseImg>() {
            @Override
            public OpenBusinessLicenseImg createFromParcel(Parcel source) {
                return new OpenBusinessLicenseImg(source);
            }

            @Override
            public OpenBusinessLicenseImg[] newArray(int size) {
                return new OpenBusinessLicenseImg[size];
            }
        };
}
