/*
 * Holds one deck of a bus seat chart: its seats, the grid size in rows and columns, the count of
 * available seats, and flags for compartment, lower deck and title display. It also records the
 * first row holding an available seat. The parcel constructor reads the fields in the same order
 * writeToParcel writes them, with booleans stored as ints where 1 means true.
 */
package com.renvofen.buses.seatchart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeckVO  implements Parcelable{

    /**
     * Parcelled with BusSeatVo.CREATOR, so the elements travel as BusSeatVo parcelables; a null
     * list comes back as null.
     */
    List<BusSeatVo> mSeats;
    int mMaxRows,mMaxColumns;
    int mAvailableSeats;
    boolean mHasCompartment,mLowerDeck,mShowTitle;

    public DeckVO(){
        // Decks built in code start at row 0; decks restored from a Parcel take the stored row
        // instead.
        mFirstAvailableSeatRow=0;
    }
    protected DeckVO(Parcel in) {
        // The order must match writeToParcel field for field, or every later value is read from
        // the wrong slot.
        mSeats = in.createTypedArrayList(BusSeatVo.CREATOR);
        mMaxRows = in.readInt();
        mMaxColumns = in.readInt();
        mAvailableSeats = in.readInt();
        mHasCompartment = in.readInt()==1;
        mLowerDeck = in.readInt()==1;
        mShowTitle = in.readInt()==1;
        mFirstAvailableSeatRow=in.readInt();
    }

    public static final Creator<DeckVO> CREATOR = new Creator<DeckVO>() {
        @Override
        public DeckVO createFromParcel(Parcel in) {
            return new DeckVO(in);
        }

        @Override
        public DeckVO[] newArray(int size) {
            return new DeckVO[size];
        }
    };


    public List<BusSeatVo> getmSeats() {
        return mSeats;
    }

    public void setmSeats(List<BusSeatVo> mSeats) {
        this.mSeats = mSeats;
    }

    public int getmMaxRows() {
        return mMaxRows;
    }

    public void setmMaxRows(int mMaxRows) {
        this.mMaxRows = mMaxRows;
    }

    public int getmMaxColumns() {
        return mMaxColumns;
    }

    public void setmMaxColumns(int mMaxColumns) {
        this.mMaxColumns = mMaxColumns;
    }

    public int getmAvailableSeats() {
        return mAvailableSeats;
    }

    public void setmAvailableSeats(int mAvailableSeats) {
        this.mAvailableSeats = mAvailableSeats;
    }

    public boolean ismHasCompartment() {
        return mHasCompartment;
    }

    public void setmHasCompartment(boolean mHasCompartment) {
        this.mHasCompartment = mHasCompartment;
    }

    public boolean ismLowerDeck() {
        return mLowerDeck;
    }

    public void setmLowerDeck(boolean mLowerDeck) {
        this.mLowerDeck = mLowerDeck;
    }

    public boolean ismShowTitle() {
        return mShowTitle;
    }

    public void setmShowTitle(boolean mShowTitle) {
        this.mShowTitle = mShowTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared apart from the other fields, but it is still written last and read last in the
     * parcel.
     */
    int  mFirstAvailableSeatRow;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here needs a read at the same position in DeckVO(Parcel).
        dest.writeTypedList(mSeats);
        dest.writeInt(mMaxRows);
        dest.writeInt(mMaxColumns);
        dest.writeInt(mAvailableSeats);
        dest.writeInt(mHasCompartment?1:0);
        dest.writeInt(mLowerDeck?1:0);
        dest.writeInt(mShowTitle?1:0);
        dest.writeInt(mFirstAvailableSeatRow);

    }

    public int getmFirstAvailableSeatRow() {
        return mFirstAvailableSeatRow;
    }

    public void setmFirstAvailableSeatRow(int mFirstAvailableSeatRow) {
        this.mFirstAvailableSeatRow = mFirstAvailableSeatRow;
    }
}
