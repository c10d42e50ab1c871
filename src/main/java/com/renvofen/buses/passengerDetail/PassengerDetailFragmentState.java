/*
 * Holds the passenger screen's fragment state, a list of bus seats and an ID proof string, and
 * carries it through a Parcel on top of the FragmentState base data. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them: base state, seat list, then ID proof.
 */
package com.renvofen.buses.passengerDetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

public class PassengerDetailFragmentState extends FragmentState {

    List<BusSeatVo> mSeats;
    String idProof;

    public PassengerDetailFragmentState() {
        super();
    }

    /**
     * Called by CREATOR on restore. These reads must stay in step with writeToParcel; if one side
     * is reordered, the ID proof string could be read from the bytes of the seat list.
     */
    public PassengerDetailFragmentState(Parcel source) {
        super(source);
        mSeats = source.readArrayList(BusSeatVo.class.getClassLoader());
        idProof = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(mSeats);
        dest.writeString(idProof);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public static final Parcelable.Creator<PassengerDetailFragmentState> CREATOR = new Parcelable.Creator<PassengerDetailFragmentState>() {
        @Override
        public PassengerDetailFragmentState createFromParcel(Parcel source) {
            return new PassengerDetailFragmentState(source);
        }

        @Override
        public PassengerDetailFragmentState[] newArray(int size) {
            return new PassengerDetailFragmentState[size];
        }
    };


    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }
}
