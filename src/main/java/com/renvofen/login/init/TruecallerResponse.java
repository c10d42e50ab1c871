/*
 * Holds a registration flag, a login type and a user record, and moves the two scalar fields
 * across a Parcel. isRegistered is encoded as one byte with three states and loginType as a
 * presence byte followed by an optional int, and the constructor decodes them in the same order.
 * user and additionalProperties are not parcelled and are empty or null after unparcelling.
 */
package com.renvofen.login.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TruecallerResponse implements Parcelable {

    /**
     * Boxed so that null can be held and kept through the parcel, separate from true and false.
     */
    private Boolean isRegistered;
    private Integer loginType;
    /**
     * Not written to the Parcel, so it is always null in an instance rebuilt from one.
     */
    private TrueCalleruserVO user;
    private Map<String, Object> additionalProperties = new HashMap<>();


    protected TruecallerResponse(Parcel in) {
        // Byte 0 means null, 1 means true and any other value means false; for example writing
        // false gives 2, which reads back as false.
        byte tmpIsRegistered = in.readByte();
        isRegistered = tmpIsRegistered == 0 ? null : tmpIsRegistered == 1;
        // A zero presence byte means no int follows; the int is read only when the byte is
        // nonzero, matching writeToParcel.
        if (in.readByte() == 0) {
            loginType = null;
        } else {
            loginType = in.readInt();
        }
    }

    public static final Creator<TruecallerResponse> CREATOR = new Creator<TruecallerResponse>() {
        @Override
        public TruecallerResponse createFromParcel(Parcel in) {
            return new TruecallerResponse(in);
        }

        @Override
        public TruecallerResponse[] newArray(int size) {
            return new TruecallerResponse[size];
        }
    };

    public Boolean getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(Boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    /**
     * Set only through setUser or a caller; the Parcel constructor leaves it null.
     */
    public TrueCalleruserVO getUser() {
        return user;
    }

    public void setUser(TrueCalleruserVO user) {
        this.user = user;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three states as 0 for null, 1 for true and 2 for false, which the
        // constructor decodes back.
        dest.writeByte((byte) (isRegistered == null ? 0 : isRegistered ? 1 : 2));
        // A presence byte comes first so a null loginType needs no int; 7 is written as byte 1
        // then int 7.
        if (loginType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(loginType);
        }
    }
}
