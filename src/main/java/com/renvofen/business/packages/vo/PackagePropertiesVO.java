/*
 * A named property section with an id and a list of PropertiesContentVO blocks; toString
 * concatenates the blocks' formatted markup and keeps the result for later calls. The Parcel form
 * carries id, name and the content list in that order.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PackagePropertiesVO implements Parcelable {
    private int mId;
    private String mName;
    private List<PropertiesContentVO> mDescriptions;
    /**
     * Empty until the first toString; while it stays empty, toString rebuilds it.
     */
    private String mFormattedProperties ="";

    public PackagePropertiesVO() {
    }

    public PackagePropertiesVO(Parcel in) {
        super();
        mId = in.readInt();
        mName = in.readString();
        // The PropertiesContentVO class loader lets readArrayList rebuild the Parcelable content
        // elements.
        mDescriptions = in.readArrayList(PropertiesContentVO.class.getClassLoader());

    }

    public static final Creator<PackagePropertiesVO> CREATOR = new Creator<PackagePropertiesVO>() {
        @Override
        public PackagePropertiesVO createFromParcel(Parcel in) {
            return new PackagePropertiesVO(in);
        }

        @Override
        public PackagePropertiesVO[] newArray(int size) {
            return new PackagePropertiesVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeList(mDescriptions);
    }

    public List<PropertiesContentVO> getmDescriptions() {
        return mDescriptions;
    }

    public void setmDescriptions(List<PropertiesContentVO> mDescriptions) {
        this.mDescriptions = mDescriptions;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    void createFormattedProperties(){
        // Each block contributes its own prefix-content-postfix markup, so the result for a
        // section is the blocks' strings joined in list order without separators.
        for (PropertiesContentVO content : mDescriptions) {
            mFormattedProperties+= content.toString();
        }
    }

    public String toString(){
        if (mFormattedProperties.isEmpty())
            createFormattedProperties();
        return mFormattedProperties;
    }
}
