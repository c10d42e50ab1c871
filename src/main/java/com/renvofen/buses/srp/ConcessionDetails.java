/*
 * Pairs a numeric concession id with its label and makes the pair Parcelable so it can be carried
 * in Intents or Bundles.
 */
package com.renvofen.buses.srp;

import android.os.Parcel;
import android.os.Parcelable;

public class ConcessionDetails implements Parcelable {

    int id;
    String label;

    /**
     * Reads id, then label, mirroring writeToParcel's order, so both sides must change together.
     * It is protected, so outside code builds instances through the public constructor or CREATOR.
     */
    protected ConcessionDetails(Parcel in) {
        id = in.readInt();
        label = in.readString();
    }

    public static final Creator<ConcessionDetails> CREATOR = new Creator<ConcessionDetails>() {
        @Override
        public ConcessionDetails createFromParcel(Parcel in) {
            return new ConcessionDetails(in);
        }

        @Override
        public ConcessionDetails[] newArray(int size) {
            return new ConcessionDetails[size];
        }
    };

    public ConcessionDetails(int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
