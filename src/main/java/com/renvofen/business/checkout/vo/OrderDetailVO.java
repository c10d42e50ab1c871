/*
 * Carries the details of one checkout order and moves them between Android components as a
 * Parcelable: customer and customer-care contacts, payment choices, the booking, and cancellation
 * and refund state. The Parcel constructor and writeToParcel must list the fields in the same
 * order and with the same types, since a parcel holds no field names and any mismatch shifts every
 * later value. The date setters for cancellation and refund parse an incoming string and keep a
 * UI-formatted copy. Several getters substitute placeholders for missing values.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.Calendar;

public class OrderDetailVO implements Parcelable
{

    /**
     * Values for mType, read and written through getmType and setmType under the BookingType
     * marker.
     */
    public final static int BUS = 1;
    public final static int ROOM = 2;
    public final static int PACKAGE = 3;
    String mId;
    String mLastUsedPgMethod;
    String mLastUsedPgProvider;
    String mCustomerCareCity;
    String mCustomerCareNumber;
    String mCustomerName;
    String mCustomerEmail;
    String mCustomerPhoneNumber;
    /**
     * Holds the booking kind; nothing in this class checks it against BUS, ROOM or PACKAGE.
     */
    int mType;
    BaseBookingVO mBookingVO;
    String mErrorMsg;
    boolean mValidTicket;
    boolean mCancelled;
    boolean mSuccess;
    boolean mLoggedIn;
    boolean mRegistered;
    boolean mCancellable;
    boolean mRefunded;
    String mRefundStatus;
    /**
     * Whole-number amount, also turned into display text by getmRefundAmountText.
     */
    int mRefundAmount;
    String mCancelDate;
    String mRefundDate;
    String mGstNumber;
    String mGstCompany;
    String selectedPaymentType;
    String isCoupon;


    public OrderDetailVO()
    {
    }

    protected OrderDetailVO(Parcel in)
    {
        mId = in.readString();
        mLastUsedPgMethod = in.readString();
        mLastUsedPgProvider = in.readString();
        mCustomerCareCity = in.readString();
        mCustomerCareNumber = in.readString();
        mCustomerName = in.readString();
        mCustomerEmail = in.readString();
        mCustomerPhoneNumber = in.readString();
        mType = in.readInt();
        // readParcelable uses the class name stored in the parcel, so the concrete BaseBookingVO
        // subclass that was written, such as PackageBookingVO, is rebuilt through its own CREATOR.
        mBookingVO = in.readParcelable(BaseBookingVO.class.getClassLoader());
        mErrorMsg = in.readString();
        // Booleans travel as ints: 1 means true and any other value means false, matching the 1/0
        // written in writeToParcel.
        mValidTicket = (in.readInt() == 1);
        mCancelled = (in.readInt() == 1);
        mSuccess = (in.readInt() == 1);
        mLoggedIn = (in.readInt() == 1);
        mRegistered = (in.readInt() == 1);
        mCancellable = (in.readInt() == 1);
        mRefunded = (in.readInt() == 1);
        mRefundStatus = in.readString();
        mRefundAmount = in.readInt();
        mCancelDate = in.readString();
        mRefundDate = in.readString();
        mGstNumber = in.readString();
        mGstCompany = in.readString();
        selectedPaymentType = in.readString();
        isCoupon = in.readString();
        // selectedPaymentGroup is declared near the end of the class but is still read last here,
        // mirroring its last position in writeToParcel.
        selectedPaymentGroup = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mId);
        dest.writeString(mLastUsedPgMethod);
        dest.writeString(mLastUsedPgProvider);
        dest.writeString(mCustomerCareCity);
        dest.writeString(mCustomerCareNumber);
        dest.writeString(mCustomerName);
        dest.writeString(mCustomerEmail);
        dest.writeString(mCustomerPhoneNumber);
        dest.writeInt(mType);
        // writeParcelable records the booking's class name before its fields; a null booking is
        // written as a null marker and reads back as null.
        dest.writeParcelable(mBookingVO, flags);
        dest.writeString(mErrorMsg);
        // Each flag becomes 1 or 0; keep this order in step with the reads in the Parcel
        // constructor.
        dest.writeInt(mValidTicket ? 1 : 0);
        dest.writeInt(mCancelled ? 1 : 0);
        dest.writeInt(mSuccess ? 1 : 0);
        dest.writeInt(mLoggedIn ? 1 : 0);
        dest.writeInt(mRegistered ? 1 : 0);
        dest.writeInt(mCancellable ? 1 : 0);
        dest.writeInt(mRefunded ? 1 : 0);
        dest.writeString(mRefundStatus);
        dest.writeInt(mRefundAmount);
        dest.writeString(mCancelDate);
        dest.writeString(mRefundDate);
        dest.writeString(mGstNumber);
        dest.writeString(mGstCompany);
        dest.writeString(selectedPaymentType);
        dest.writeString(isCoupon);
        dest.writeString(selectedPaymentGroup);
    }

    @Override
    public int describeContents()
    {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    public String getmId()
    {
        return mId;
    }

    public void setmId(String mId)
    {
        this.mId = mId;
    }

    public String getmLastUsedPgMethod()
    {
        return mLastUsedPgMethod;
    }

    public void setmLastUsedPgMethod(String mLastUsedPgMethod)
    {
        this.mLastUsedPgMethod = mLastUsedPgMethod;
    }

    public String getmLastUsedPgProvider()
    {
        return mLastUsedPgProvider;
    }

    public void setmLastUsedPgProvider(String mLastUsedPgProvider)
    {
        this.mLastUsedPgProvider = mLastUsedPgProvider;
    }

    public String getmCustomerCareCity()
    {
        return mCustomerCareCity;
    }

    public void setmCustomerCareCity(String mCustomerCareCity)
    {
        this.mCustomerCareCity = mCustomerCareCity;
    }

    public String getmCustomerCareNumber()
    {
        return mCustomerCareNumber;
    }

    public void setmCustomerCareNumber(String mCustomerCareNumber)
    {
        this.mCustomerCareNumber = mCustomerCareNumber;
    }

    public String getmCustomerName()
    {
        return mCustomerName;
    }

    public void setmCustomerName(String mCustomerName)
    {
        this.mCustomerName = mCustomerName;
    }

    public String getmCustomerEmail()
    {
        return mCustomerEmail;
    }

    public void setmCustomerEmail(String mCustomerEmail)
    {
        this.mCustomerEmail = mCustomerEmail;
    }

    public String getmCustomerPhoneNumber()
    {
        return mCustomerPhoneNumber;
    }

    public void setmCustomerPhoneNumber(String mCustomerPhoneNumber)
    {
        this.mCustomerPhoneNumber = mCustomerPhoneNumber;
    }

    @BookingType
    public int getmType()
    {
        return mType;
    }

    public void setmType(@BookingType int mType)
    {
        this.mType = mType;
    }

    public BaseBookingVO getmBookingVO()
    {
        return mBookingVO;
    }

    public void setmBookingVO(BaseBookingVO mBookingVO)
    {
        this.mBookingVO = mBookingVO;
    }

    public String getmErrorMsg()
    {
        return mErrorMsg;
    }

    public void setmErrorMsg(String mErrorMsg)
    {
        this.mErrorMsg = mErrorMsg;
    }

    public boolean ismValidTicket()
    {
        return mValidTicket;
    }

    public void setmValidTicket(boolean mValidTicket)
    {
        this.mValidTicket = mValidTicket;
    }

    public boolean ismCancelled()
    {
        return mCancelled;
    }

    public void setmCancelled(boolean mCancelled)
    {
        this.mCancelled = mCancelled;
    }

    public boolean ismSuccess()
    {
        return mSuccess;
    }

    public void setmSuccess(boolean mSuccess)
    {
        this.mSuccess = mSuccess;
    }

    public boolean ismLoggedIn()
    {
        return mLoggedIn;
    }

    public void setmLoggedIn(boolean mLoggedIn)
    {
        this.mLoggedIn = mLoggedIn;
    }

    public boolean ismRegistered()
    {
        return mRegistered;
    }

    public void setmRegistered(boolean mRegistered)
    {
        this.mRegistered = mRegistered;
    }

    public boolean ismCancellable()
    {
        return mCancellable;
    }

    public void setmCancellable(boolean mCancellable)
    {
        this.mCancellable = mCancellable;
    }

    public boolean ismRefunded()
    {
        return mRefunded;
    }

    public void setmRefunded(boolean mRefunded)
    {
        this.mRefunded = mRefunded;
    }

    public String getmRefundStatus()
    {
        // Null and empty both come back as an empty string, so callers can use the result without
        // a null check.
        if (mRefundStatus == null || mRefundStatus.isEmpty())
            return "";

        return mRefundStatus;
    }

    public void setmRefundStatus(String mRefundStatus)
    {
        this.mRefundStatus = mRefundStatus;
    }

    public int getmRefundAmount()
    {
        return mRefundAmount;
    }

    public void setmRefundAmount(int mRefundAmount)
    {
        this.mRefundAmount = mRefundAmount;
    }

    public String getmRefundAmountText()
    {
        return "\u20B9" + mRefundAmount;
    }

    public String getmCancelDate()
    {
        // A missing or empty date is shown as a dash placeholder instead of null.
        if (mCancelDate == null || mCancelDate.isEmpty())
            return "-";

        return mCancelDate;
    }

    public void setmCancelDate(String date)
    {
        // Parses the input with STANDARD_DATE_FORMAT and, on success, stores it re-formatted with
        // UI_DATE_FORMAT, so the field holds display text rather than the raw input. If parsing
        // fails, the stack trace is printed and mCancelDate keeps its previous value.
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(date));
            mCancelDate = Constants.UI_DATE_FORMAT.format(calendar.getTime());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    public String getmRefundDate()
    {
        // Uses the same dash fallback as getmCancelDate for a missing or empty refund date.
        if (mRefundDate == null || mRefundDate.isEmpty())
            return "-";

        return mRefundDate;
    }

    public void setmRefundDate(String mRefundDate)
    {
        // Stores the value as given, unlike formatAndSetmRefundDate, which converts it to UI
        // format first.
        this.mRefundDate = mRefundDate;
    }

    public String getmGstNumber()
    {

        return mGstNumber;
    }

    public void setmGstNumber(String mGstNumber)
    {
        this.mGstNumber = mGstNumber;
    }

    public String getmGstCompany()
    {
        return mGstCompany;
    }

    public void setmGstCompany(String mGstCompany)
    {
        this.mGstCompany = mGstCompany;
    }

    public void formatAndSetmRefundDate(String date)
    {
        // Parses with SERVER_STANDARD_DATE_FORMAT rather than the STANDARD_DATE_FORMAT used by
        // setmCancelDate, then stores the UI_DATE_FORMAT text; on a ParseException the old
        // mRefundDate stays in place.
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(Constants.SERVER_STANDARD_DATE_FORMAT.parse(date));
            mRefundDate = Constants.UI_DATE_FORMAT.format(calendar.getTime());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public void setSelectedPaymentType(String selectedPaymentType) {
        this.selectedPaymentType = selectedPaymentType;
    }

    /**
     * Exposes the isCoupon field under the name getCoupon; the value is a String, not a boolean.
     */
    public String getCoupon() {
        return isCoupon;
    }

    public void setCoupon(String coupon) {
        isCoupon = coupon;
    }

    public String getSelectedPaymentGroup() {
        return selectedPaymentGroup;
    }

    public void setSelectedPaymentGroup(String selectedPaymentGroup) {
        this.selectedPaymentGroup = selectedPaymentGroup;
    }

    /**
     * Declared after its accessors, but parcelled as the last field in both directions.
     */
    String selectedPaymentGroup;

    public static final Creator<OrderDetailVO> CREATOR = new Creator<OrderDetailVO>()
    {
        @Override
        public OrderDetailVO createFromParcel(Parcel in)
        {
            return new OrderDetailVO(in);
        }

        @Override
        public OrderDetailVO[] newArray(int size)
        {
            return new OrderDetailVO[size];
        }
    };

    /**
     * Source-only marker used on getmType and setmType; it is discarded at compile time and places
     * no limit on the int values accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BookingType
    {
    }
}
