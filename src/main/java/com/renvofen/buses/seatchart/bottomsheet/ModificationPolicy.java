/*
 * Holds eight boolean flags, one each for name, email, mobile, age, gender, pickup, drop and seat.
 * It is Parcelable: each flag is written as one byte and read back in the same order. The
 * no-argument constructor leaves every flag false until the setters run, and EditPolicyBinder
 * reads the flags to decide which rows to show.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

public class ModificationPolicy implements Parcelable {


    boolean isName;
    boolean isEmail;
    boolean isMobile;
    boolean isAge;
    boolean isGender;
    boolean isPickup;
    boolean isDrop;
    boolean isSeat;

    protected ModificationPolicy(Parcel in) {
        // Any nonzero byte reads as true. The order here must match writeToParcel, or the flags
        // swap; for example, reading email first would give the name flag's value to isEmail.
        isName = in.readByte() != 0;
        isEmail = in.readByte() != 0;
        isMobile = in.readByte() != 0;
        isAge = in.readByte() != 0;
        isGender = in.readByte() != 0;
        isPickup = in.readByte() != 0;
        isDrop = in.readByte() != 0;
        isSeat = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eight bytes in all, 1 for true and 0 for false, in the same field order that the
        // Parcel constructor reads.
        dest.writeByte((byte) (isName ? 1 : 0));
        dest.writeByte((byte) (isEmail ? 1 : 0));
        dest.writeByte((byte) (isMobile ? 1 : 0));
        dest.writeByte((byte) (isAge ? 1 : 0));
        dest.writeByte((byte) (isGender ? 1 : 0));
        dest.writeByte((byte) (isPickup ? 1 : 0));
        dest.writeByte((byte) (isDrop ? 1 : 0));
        dest.writeByte((byte) (isSeat ? 1 : 0));
    }

    public static final Creator<ModificationPolicy> CREATOR = new Creator<ModificationPolicy>() {
        @Override
        public ModificationPolicy createFromParcel(Parcel in) {
            return new ModificationPolicy(in);
        }

        @Override
        public ModificationPolicy[] newArray(int size) {
            return new ModificationPolicy[size];
        }
    };

    /**
     * Used when building a policy in code; all flags start false.
     */
    public ModificationPolicy() {
    }

    public boolean isName() {
        return isName;
    }

    public void setName(boolean name) {
        isName = name;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setMobile(boolean mobile) {
        isMobile = mobile;
    }

    public boolean isAge() {
        return isAge;
    }

    public void setAge(boolean age) {
        isAge = age;
    }

    public boolean isGender() {
        return isGender;
    }

    public void setGender(boolean gender) {
        isGender = gender;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public boolean isDrop() {
        return isDrop;
    }

    public void setDrop(boolean drop) {
        isDrop = drop;
    }

    public boolean isSeat() {
        return isSeat;
    }

    public void setSeat(boolean seat) {
        isSeat = seat;
    }
}
