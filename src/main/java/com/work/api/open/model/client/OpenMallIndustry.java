/*
 * Holds one industry (id, name and image URL) and can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order. CREATOR is what the platform calls to rebuild a single instance or an array of them.
 */
package com.work.api.open.model.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.http.network.model.ClientModel;

/**
 * A business category (industry) a store can join under.
 */
public class OpenMallIndustry extends ClientModel implements Parcelable {

    private String id;
    private String industryName;
    private String imgurl;

    /**
     * This must be declared explicitly because declaring the Parcel constructor removes Java's
     * implicit no-arg constructor, which setter-based creation needs.
     */
    public OpenMallIndustry() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    @Override
    public int describeContents() {
        // It returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Same order as OpenMallIndustry(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.industryName);
        dest.writeString(this.imgurl);
    }

    protected OpenMallIndustry(Parcel in) {
        this.id = in.readString();
        this.industryName = in.readString();
        this.imgurl = in.readString();
    }

    public static final Parcelable.Creator<OpenMallIndustry> CREATOR =
        new Parcelable.Creator<OpenMallIndustry>() {
            @Override
            public OpenMallIndustry createFromParcel(Parcel source) {
                return new OpenMallIndustry(source);
            }

            @Override
            public OpenMallIndustry[] newArray(int size) {
                return new OpenMallIndustry[size];
            }
        };
}
