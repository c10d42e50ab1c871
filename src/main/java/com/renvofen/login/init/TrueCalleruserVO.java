/*
 * Carries a user record of seven string fields and moves it across a Parcel. The only constructor
 * reads those fields from a Parcel, and writeToParcel writes them in the same order, so the two
 * methods must change together. additionalProperties is not part of the parcel and is empty after
 * unparcelling.
 */
package com.renvofen.login.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the Parcel constructor exists, so outside this package and its subclasses instances come
 * from CREATOR.
 */
public class TrueCalleruserVO implements Parcelable {

    private String userSlug;
    private String userToken;
    private String cc;
    private String mobile;
    private String email;
    private String state;
    private String name;
    /**
     * Free-form extra entries, held only in memory; they are not written to or read from the
     * Parcel.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();


    /**
     * The read order must match writeToParcel exactly, because Parcel strings carry no names;
     * swapping two lines would swap the values, for example mobile with email.
     */
    protected TrueCalleruserVO(Parcel in) {
        userSlug = in.readString();
        userToken = in.readString();
        cc = in.readString();
        mobile = in.readString();
        email = in.readString();
        state = in.readString();
        name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<TrueCalleruserVO> CREATOR = new Creator<TrueCalleruserVO>() {
        @Override
        public TrueCalleruserVO createFromParcel(Parcel in) {
            return new TrueCalleruserVO(in);
        }

        @Override
        public TrueCalleruserVO[] newArray(int size) {
            return new TrueCalleruserVO[size];
        }
    };

    public String getUserSlug() {
        return userSlug;
    }

    public void setUserSlug(String userSlug) {
        this.userSlug = userSlug;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live map, so changes by the caller are seen by this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * put replaces any earlier value for the same name.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }



    /**
     * 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the seven strings are written in constructor order, and null strings are
     * kept as null by Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userSlug);
        dest.writeString(userToken);
        dest.writeString(cc);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(state);
        dest.writeString(name);
    }
}
