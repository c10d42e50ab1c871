/*
 * Bundles what a booking summary screen needs into one Parcelable: the booking request, product
 * type, seat count, thank-you page data, passengers, contact and tax details, coupon request body
 * and fare flags. Callers build it with one of two constructors, then add passengers through
 * setBusPassengerList and contact details through setters. updateCouponRequestBody folds those
 * contact details into the stored coupon JSON, so it should run after the email and mobile are
 * set. The parcel must be written and read in the same field order.
 */
package com.renvofen.common.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingSummaryArguments implements Parcelable {

    public static final Parcelable.Creator<BookingSummaryArguments> CREATOR = new Creator<BookingSummaryArguments>() {
        @Override
        public BookingSummaryArguments createFromParcel(Parcel in) {
            return new BookingSummaryArguments(in);
        }

        @Override
        public BookingSummaryArguments[] newArray(int size) {
            return new BookingSummaryArguments[size];
        }
    };
    String mProductType;


    BookRequestVO mRequest;
    int mNumberOfSeats;
    /**
     * Final, so it is set once, in either the request constructor or the Parcel constructor, and
     * cannot be swapped later.
     */
    final ThankYouPageVO mThankYouPageVO;
    
    List<BusPassengerVO> mBusPassengerList;
    String mHotelCityName;

    String mEmail;
    String mMobile;
    String mGSTId;

    String mRegCompany;
    String mCouponRequestBody;
    int mTotalDiscountedFare;
    
    boolean mGstEnabled;

    boolean isPdbf;
    int pdbfAmount;
    boolean isRtc;

    /**
     * Delegates with a seat count of -1, so callers who use this form get -1 from
     * getmNumberOfSeats rather than a real count.
     */
    public BookingSummaryArguments ( BookRequestVO request,String sourcePage, final ThankYouPageVO thankYouPageVO) {
        this(request, sourcePage, thankYouPageVO,-1);
        mGstEnabled=false;
    }

    public BookingSummaryArguments (BookRequestVO request, String productType, final ThankYouPageVO thankYouPageVO,
                                    int numberOfSeats) {
        mRequest = request;
        mProductType = productType;
        mNumberOfSeats = numberOfSeats;
        mThankYouPageVO = thankYouPageVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is a contract with the Parcel constructor: every write needs a read at
     * the same position, and a new field must be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductType);
        dest.writeParcelable(mRequest, flags);
        dest.writeInt(mNumberOfSeats);
        dest.writeParcelable(mThankYouPageVO, flags);

        // writeList needs every element to be writable to a parcel; a null list is written as null
        // and read back as null.
        dest.writeList(mBusPassengerList);
        dest.writeString(mHotelCityName);

        dest.writeString(mEmail);
        dest.writeString(mMobile);
        dest.writeString(mGSTId);
        dest.writeString(mRegCompany);
        dest.writeString(mCouponRequestBody);
        dest.writeInt(mTotalDiscountedFare);
        dest.writeInt(mGstEnabled ? 1 : 0);
        dest.writeInt(isPdbf ? 1 : 0);
        dest.writeInt(pdbfAmount);
        dest.writeInt(isRtc ? 1:0);
    }

    public BookingSummaryArguments(Parcel in) {
        mProductType = in.readString();
        mRequest = in.readParcelable(BookRequestVO.class.getClassLoader());
        mNumberOfSeats = in.readInt();
        mThankYouPageVO = in.readParcelable(ThankYouPageVO.class.getClassLoader());
        mBusPassengerList = in.readArrayList(BusPassengerVO.class.getClassLoader());

        mHotelCityName = in.readString();

        mEmail = in.readString();
        mMobile = in.readString();
        mGSTId = in.readString();
        mRegCompany = in.readString();

        mCouponRequestBody = in.readString();
        mTotalDiscountedFare = in.readInt();
        // Booleans are stored as 1 for true and 0 for false, matching the writes.
        mGstEnabled = in.readInt() == 1;
        isPdbf = in.readInt() == 1;
        pdbfAmount = in.readInt();
        isRtc = in.readInt() == 1;
    }

    public BookRequestVO getmRequest() {
        return mRequest;
    }

    public String getmProductType() {
        return mProductType;
    }

    public int getmNumberOfSeats() {
        return mNumberOfSeats;
    }

    public List<BusPassengerVO> getmBusPassengerList() {
        return mBusPassengerList;
    }

    public void setmBusPassengerList(List<BusPassengerVO> list){
        mBusPassengerList = list;
    }

    /**
     * Replaces any existing passenger list by copying the name, age, gender, fare, AC flag, seat
     * number and sleeper flag from each seat. It also sets the total discounted fare to the sum
     * over the seats, so seats with discounted fares of 500 and 450 give 950. An empty list yields
     * no passengers and a total of 0, and a null list throws NullPointerException at the loop.
     */
    public void setBusPassengerList (List<BusSeatVo> busSeatVoList) {
        mBusPassengerList = new ArrayList<>();
        int totalDiscountedFare = 0;
        for (BusSeatVo threeSixtyVo: busSeatVoList) {
            BusPassengerVO passengerVO = new BusPassengerVO();
            passengerVO.setmName(threeSixtyVo.getmPassengerName());
            passengerVO.setmAge(threeSixtyVo.getmPassengerAge());
            passengerVO.setmGender(threeSixtyVo.getmPassengerGender());
            // Each passenger's fare is the seat's total fare, while the running sum uses the
            // discounted fare, so the two figures can differ.
            passengerVO.setmFare(threeSixtyVo.getmTotalFare());
            passengerVO.setmAcSeat(threeSixtyVo.ismAc());
            passengerVO.setmSeatNo(threeSixtyVo.getmSeatNo());
            passengerVO.setmSleeper(threeSixtyVo.ismSleeper());
            mBusPassengerList.add(passengerVO);
            totalDiscountedFare += threeSixtyVo.getmDiscountedFare();
        }
        setmTotalDiscountedFare(totalDiscountedFare);
    }

    public String getmHotelCityName() {
        return mHotelCityName;
    }

    public void setmHotelCityName(String mHotelCityName) {
        this.mHotelCityName = mHotelCityName;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmGSTId() {
        return mGSTId;
    }

    public void setmGSTId(String mGSTId) {
        this.mGSTId = mGSTId;
    }

    public String getmRegCompany() {
        return mRegCompany;
    }

    public void setmRegCompany(String mRegCompany) {
        this.mRegCompany = mRegCompany;
    }

    public String getmCouponRequestBody() {
        return mCouponRequestBody;
    }

    public void setmCouponRequestBody(String mCouponRequestBody) {
        this.mCouponRequestBody = mCouponRequestBody;
    }

    public int getmTotalDiscountedFare() {
        return mTotalDiscountedFare;
    }

    public void setmTotalDiscountedFare(int mTotalDiscountedFare) {
        this.mTotalDiscountedFare = mTotalDiscountedFare;
    }

    /**
     * Does nothing when no coupon body is set. Otherwise it parses the body as a JSON object,
     * throwing JSONException if it is not one. It then replaces the CustomerDetails entry with the
     * current email, mobile, user ID and push token, and stores the re-serialised string.
     */
    public void updateCouponRequestBody () throws JSONException {
        if (mCouponRequestBody != null) {
            JSONObject root = new JSONObject(mCouponRequestBody);

            JSONObject customer = new JSONObject();
            customer.put("Email", mEmail);
            customer.put("Mobile", mMobile);
            // UserID is the logged-in profile's mobile number, or an empty string when nobody is
            // logged in.
            customer.put("UserID", AppModule.getmModule().isLoggedIn() ? AppModule.getmModule().getmProfile().getMobile() : "");
            customer.put("GCM", AppLocalStore.getString("GCM_PUSH_TOKEN", ""));

            root.put("CustomerDetails", customer);
            mCouponRequestBody = root.toString();
        }
    }

    /**
     * Works like the no-argument form, except that the Mobile argument is sent instead of mMobile;
     * mMobile itself is left unchanged.
     */
    public void updateCouponRequestBody (String Mobile) throws JSONException {
        if (mCouponRequestBody != null) {
            // parses the stored body so the customer details can be attached to it
            JSONObject root = new JSONObject(mCouponRequestBody);

            JSONObject customer = new JSONObject();
            customer.put("Email", mEmail);
            customer.put("Mobile", Mobile);
            customer.put("UserID", AppModule.getmModule().isLoggedIn() ? AppModule.getmModule().getmProfile().getMobile() : "");
            customer.put("GCM", AppLocalStore.getString("GCM_PUSH_TOKEN", ""));

            root.put("CustomerDetails", customer);
            mCouponRequestBody = root.toString();
        }
    }

    public boolean ismGstEnabled() {
        return mGstEnabled;
    }

    public void setmGstEnabled(boolean mGstEnabled) {
        this.mGstEnabled = mGstEnabled;
    }

    public boolean isPdbf() {
        return isPdbf;
    }

    public void setPdbf(boolean pdbf) {
        isPdbf = pdbf;
    }

    public int getPdbfAmount() {
        return pdbfAmount;
    }

    public void setPdbfAmount(int pdbfAmount) {
        this.pdbfAmount = pdbfAmount;
    }

    public boolean isRtc() {
        return isRtc;
    }

    public void setRtc(boolean rtc) {
        isRtc = rtc;
    }
}
