/*
 * Parcelable holder for the city dialog's list of CityVOTransform items, built on FragmentState so
 * base fields travel first. The Parcel constructor and writeToParcel must keep the same order:
 * superclass data, then the list.
 */
package com.renvofen.buses.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

public class SelectCityFragmentState extends FragmentState {
    /**
     * Package-private so the dialog in this package reads and replaces it directly; null until
     * set.
     */
    List<CityVOTransform> mCities;

    public SelectCityFragmentState() {
    }

    public SelectCityFragmentState(Parcel in) {
        super(in);
        // A list written as null comes back as null from readArrayList.
        mCities = in.readArrayList(CityVOTransform.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(mCities);
    }

    public static final Parcelable.Creator<SelectCityFragmentState> CREATOR = new Parcelable.Creator<SelectCityFragmentState>() {
        @Override
        public SelectCityFragmentState createFromParcel(Parcel in) {
            return new SelectCityFragmentState(in);
        }

        @Override
        public SelectCityFragmentState[] newArray(int size) {
            return new SelectCityFragmentState[size];
        }
    };
}
