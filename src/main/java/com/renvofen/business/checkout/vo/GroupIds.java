/*
 * Keeps arbitrary name-value pairs in a map and declares itself Parcelable. Its parcel methods
 * neither write nor read any data, so an instance rebuilt from a parcel starts with an empty map.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class GroupIds implements Parcelable
{
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    protected GroupIds(Parcel in) {
    }

    public GroupIds() {
    }

    public static final Creator<GroupIds> CREATOR = new Creator<GroupIds>() {
        @Override
        public GroupIds createFromParcel(Parcel in) {
            return new GroupIds(in);
        }

        @Override
        public GroupIds[] newArray(int size) {
            return new GroupIds[size];
        }
    };

    /**
     * Returns the map itself, so changes made through the result are seen by this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * put replaces the value of an existing name, and HashMap accepts null names and values.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
