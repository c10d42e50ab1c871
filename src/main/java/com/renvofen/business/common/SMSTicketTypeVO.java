/*
 * Describes the form for sending a ticket by SMS for one booking type: two input hints, up to four
 * request keys, an endpoint and four value slots. The Context constructor chooses the layout. BUS
 * uses PNR number, ticket number and mobile number against the bus endpoint. Every other type uses
 * booking id, email and mobile plus a fourth type key against the hotel-and-package endpoint. The
 * whole object travels through a Parcel as twelve strings.
 */
package com.renvofen.business.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.R;

public class SMSTicketTypeVO implements Parcelable {

    public static final String PNR_NO_KEY="pnrNo";
    public static final String TICKET_NO_KEY="ticketNo";
    public static final String MOBILE_NO_KEY="mobileNo";
    public static final String BUS_END_POINT = "ticket/smsbus/";

    public static final String BOOKING_ID_KEY="bookingId";
    public static final String EMAIL_ID_KEY="emailId";
    public static final String TYPE_KEY="type";
    public static final String HOTEL_AND_PACKAGE_END_POINT = "transactions/sendsms/";

    /**
     * For BUS, mFourthKey and mFourthValue stay null. For other types, mFourthValue is preset by
     * the constructor.
     */
    String mFirstHint,mSecondHint,mFirstKey,mSecondKey,mThirdKey,mFourthKey,mEndPoint,mType;
    String mFirstValue,mSecondValue,mThirdValue,mFourthValue;

    public static final Creator<SMSTicketTypeVO> CREATOR=new Creator<SMSTicketTypeVO>() {
        @Override
        public SMSTicketTypeVO createFromParcel(Parcel parcel) {
            return new SMSTicketTypeVO(parcel);
        }

        @Override
        public SMSTicketTypeVO[] newArray(int i) {
            return new SMSTicketTypeVO[i];
        }
    };

    /**
     * Leaves every field null; the hints, keys and endpoint have no setters, so only the Context
     * constructor or a Parcel fills them.
     */
    public SMSTicketTypeVO(){
        super();
    }

    /**
     * Sets the hints, keys and end point for the given ticket type.
     */
    public SMSTicketTypeVO(String type, Context context){
        // type is compared ignoring case, so "bus" and "BUS" match; a null type throws
        // NullPointerException.
        mType= type;
        if(type.equalsIgnoreCase("BUS")) {
            mFirstHint = context.getString(R.string.hint_pnr_no);
            mSecondHint=context.getString(R.string.hint_ticket_no);
            mFirstKey=PNR_NO_KEY;
            mSecondKey=TICKET_NO_KEY;
            mThirdKey=MOBILE_NO_KEY;
            mEndPoint=SMSTicketTypeVO.BUS_END_POINT;
        }else {
            // Any non-BUS type other than HOTEL, for example "PACKAGE", falls into the tour branch
            // with the booking receipt hint.
            if(type.equalsIgnoreCase("HOTEL")) {
                mFirstHint = context.getString(R.string.hint_booking_id);
                // The fourth value is filled here, so the type field carries "hotel" without user
                // input.
                mFourthValue="hotel";
            } else {
                mFirstHint = context.getString(R.string.hint_booking_receipt_no);
                mFourthValue="tour";
            }
            // The hint, the keys and the endpoint below are shared by the hotel and tour branches.
            mSecondHint=context.getString(R.string.hint_email_address);
            mFirstKey=BOOKING_ID_KEY;
            mSecondKey=EMAIL_ID_KEY;
            mThirdKey=MOBILE_NO_KEY;
            mFourthKey=TYPE_KEY;
            mEndPoint=SMSTicketTypeVO.HOTEL_AND_PACKAGE_END_POINT;
        }
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; adding or
     * reordering a field needs the same change in both places.
     */
    protected SMSTicketTypeVO(Parcel in) {
        mType = in.readString();
        mFirstHint = in.readString();
        mSecondHint = in.readString();
        mFirstKey = in.readString();
        mSecondKey = in.readString();
        mThirdKey = in.readString();
        mFourthKey = in.readString();
        mEndPoint = in.readString();
        mFirstValue = in.readString();
        mSecondValue = in.readString();
        mThirdValue = in.readString();
        mFourthValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mType);
        parcel.writeString(mFirstHint);
        parcel.writeString(mSecondHint);
        parcel.writeString(mFirstKey);
        parcel.writeString(mSecondKey);
        parcel.writeString(mThirdKey);
        parcel.writeString(mFourthKey);
        parcel.writeString(mEndPoint);
        parcel.writeString(mFirstValue);
        parcel.writeString(mSecondValue);
        parcel.writeString(mThirdValue);
        parcel.writeString(mFourthValue);
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmFirstHint() {
        return mFirstHint;
    }

    public String getmSecondHint() {
        return mSecondHint;
    }

    public String getmFirstKey() {
        return mFirstKey;
    }

    public String getmSecondKey() {
        return mSecondKey;
    }

    public String getmThirdKey() {
        return mThirdKey;
    }

    public String getmFourthKey() {
        return mFourthKey;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmFirstValue() {
        return mFirstValue;
    }

    public void setmFirstValue(String mFirstValue) {
        this.mFirstValue = mFirstValue;
    }

    public String getmSecondValue() {
        return mSecondValue;
    }

    public void setmSecondValue(String mSecondValue) {
        this.mSecondValue = mSecondValue;
    }

    public String getmThirdValue() {
        return mThirdValue;
    }

    public void setmThirdValue(String mThirdValue) {
        this.mThirdValue = mThirdValue;
    }

    public String getmFourthValue() {
        return mFourthValue;
    }

    public void setmFourthValue(String mFourthValue) {
        this.mFourthValue = mFourthValue;
    }
}
