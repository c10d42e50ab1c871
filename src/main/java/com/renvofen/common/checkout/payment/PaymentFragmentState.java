/*
 * Holds the payment step's screen state so it can be saved and restored through a Parcel. This
 * state covers the chosen and popular payment options, loyalty redemption fields, mVpa, card
 * payment arguments, the mAmazonBalance and mAPayOperation values, a request Bundle, two flow
 * flags and a country code. writeToParcel and the Parcel constructor both handle the FragmentState
 * part first, then each field in one fixed order, so the two methods must always be changed
 * together. Between saves, plain getters and setters let the owning code read and update the
 * fields.
 */
package com.renvofen.common.checkout.payment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayRequest;
import com.renvofen.common.checkout.payment.carddetail.CardPaymentArgument;
import com.renvofen.tycorelib.fragments.FragmentState;

import java.util.List;

/**
 * Extends FragmentState and adds its own fields after the superclass's part of the Parcel, so the
 * inherited save and restore stay in charge of the base state.
 */
public class PaymentFragmentState extends FragmentState implements Parcelable {

    /**
     * Named values 0 to 3 for the loyalty pay step; mLoyaltyPayStep starts at 0, the same value as
     * STEP_CARD_NUM.
     */
    public static final int STEP_CARD_NUM = 0;
    public static final int STEP_AMOUNT_ENTER = 1;
    public static final int STEP_OTP_ENTER = 2;
    public static final int STEP_REDEEMED = 3;

    /**
     * Lets Android rebuild the state by calling the Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<PaymentFragmentState> CREATOR = new Creator<PaymentFragmentState>() {
        @Override
        public PaymentFragmentState createFromParcel(Parcel in) {
            return new PaymentFragmentState(in);
        }

        @Override
        public PaymentFragmentState[] newArray(int size) {
            return new PaymentFragmentState[size];
        }
    };

    PaymentOptionVO mPaymentMethod;
    List<PaymentOptionVO> mPopularMethods;
    List<PaymentOptionVO> mPopularMethodsWithOffers;
    /**
     * Kept as a primitive int starting at 0, while its accessors take and return Integer, so
     * values are auto-boxed and unboxed on the way in and out.
     */
    int mTimeRemaining = 0;
    /**
     * Defaults to -1 rather than 0; as a plain int it survives a parcel round trip unchanged.
     */
    int mLoyaltyBalance = -1;
    String mMobileNumber;
    String mLoyaltyProgram;
    String mLoyaltyToken;
    String mLoyaltyId;
    int mLoyaltyAmount;
    //steps => 0: get card number. 1: select amount.
    int mLoyaltyPayStep = 0;
    String mVpa;
    PaymentResultVO mPaymentResultVO;
    CardPaymentArgument mCardPaymentArgument;

    String mAmazonBalance;
    boolean mAmazonLoginFailed = false;
    String mTransactionId;
    boolean mPayClicked;
    /**
     * Defaults to PROCESS_CHARGE, so a state built with the no-argument constructor already has an
     * operation whose name can be written.
     */
    AmazonPayRequest.Operation mAPayOperation=AmazonPayRequest.Operation.PROCESS_CHARGE;
    Bundle mRequestData;

    boolean isTezMobileFlow;
    boolean isEpayLaterFlow;
    String mCountryCode;


    public PaymentFragmentState() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after super(in) has consumed
     * the base part. A Parcel carries no field names, so adding, removing or reordering a field on
     * only one side shifts every later read.
     */
    public PaymentFragmentState(Parcel in) {
        super(in);
        mTransactionId = in.readString();
        mPaymentMethod = in.readParcelable(PaymentOptionVO.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so these
        // lists can come back null.
        mPopularMethods = in.createTypedArrayList(PaymentOptionVO.CREATOR);
        mPopularMethodsWithOffers = in.createTypedArrayList(PaymentOptionVO.CREATOR);
        mTimeRemaining = in.readInt();
        mLoyaltyBalance = in.readInt();
        mMobileNumber = in.readString();
        mLoyaltyProgram = in.readString();
        mLoyaltyToken = in.readString();
        mLoyaltyId = in.readString();
        mLoyaltyAmount = in.readInt();
        mLoyaltyPayStep = in.readInt();
        mVpa = in.readString();
        mPaymentResultVO = in.readParcelable(PaymentResultVO.class.getClassLoader());
        mCardPaymentArgument = in.readParcelable(CardPaymentArgument.class.getClassLoader());
        mAmazonBalance = in.readString();
        // Booleans travel as ints: 1 restores true and any other value false, matching the 1/0
        // written in writeToParcel.
        mAmazonLoginFailed = in.readInt()==1;
        mPayClicked = in.readInt() == 1;
        // Restores the enum from the constant name written by name(), for example "PROCESS_CHARGE"
        // maps back to Operation.PROCESS_CHARGE.
        mAPayOperation = AmazonPayRequest.Operation.valueOf(in.readString());
        mRequestData=in.readBundle();

        // The flow flags and country code come last on both sides, so they must stay after the
        // request Bundle in each method.
        isTezMobileFlow = in.readInt() == 1;
        isEpayLaterFlow = in.readInt() == 1;
        mCountryCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state is written first because the Parcel constructor calls super(in) before
        // reading any field here.
        super.writeToParcel(dest, flags);
        dest.writeString(mTransactionId);
        dest.writeParcelable(mPaymentMethod, flags);
        dest.writeTypedList(mPopularMethods);
        dest.writeTypedList(mPopularMethodsWithOffers);
        dest.writeInt(mTimeRemaining);
        dest.writeInt(mLoyaltyBalance);
        dest.writeString(mMobileNumber);
        dest.writeString(mLoyaltyProgram);
        dest.writeString(mLoyaltyToken);
        dest.writeString(mLoyaltyId);
        dest.writeInt(mLoyaltyAmount);
        dest.writeInt(mLoyaltyPayStep);
        dest.writeString(mVpa);
        dest.writeParcelable(mPaymentResultVO,flags);
        dest.writeParcelable(mCardPaymentArgument,flags);
        dest.writeString(mAmazonBalance);
        dest.writeInt(mAmazonLoginFailed?1:0);
        dest.writeInt(mPayClicked ? 1 : 0);
        // Stored by constant name rather than ordinal, so reordering the enum's constants does not
        // change what gets restored.
        dest.writeString(mAPayOperation.name());
        dest.writeBundle(mRequestData);

        dest.writeInt(isTezMobileFlow ? 1 : 0);
        dest.writeInt(isEpayLaterFlow ? 1 : 0);
        dest.writeString(mCountryCode);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    public PaymentOptionVO getmPaymentMethod() {
        return mPaymentMethod;
    }

    public void setmPopularMethodsWithOffers(List<PaymentOptionVO> mPopularMethodsWithOffers) {
        this.mPopularMethodsWithOffers = mPopularMethodsWithOffers;
    }

    public List<PaymentOptionVO> getmPopularMethods() {
        return mPopularMethods;
    }

    public void setmPopularMethods(List<PaymentOptionVO> mPopularMethods) {
        this.mPopularMethods = mPopularMethods;
    }

    /**
     * Returns the list held in mPopularMethodsWithOffers itself, the same field that
     * setmPopularMethodsWithOffers assigns.
     */
    public List<PaymentOptionVO> getmMethodsWithOffer() {
        return mPopularMethodsWithOffers;
    }

    public Integer getmTimeRemaining() {
        return mTimeRemaining;
    }

    public void setmTimeRemaining(Integer mTimeRemaining) {
        this.mTimeRemaining = mTimeRemaining;
    }

    public int getmLoyaltyBalance() {
        return mLoyaltyBalance;
    }

    public void setmLoyaltyBalance(int mLoyaltyBalance) {
        this.mLoyaltyBalance = mLoyaltyBalance;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }

    public String getmLoyaltyProgram() {
        return mLoyaltyProgram;
    }

    public void setmLoyaltyProgram(String mLoyaltyProgram) {
        this.mLoyaltyProgram = mLoyaltyProgram;
    }

    public String getmLoyaltyToken() {
        return mLoyaltyToken;
    }

    public void setmLoyaltyToken(String mLoyaltyToken) {
        this.mLoyaltyToken = mLoyaltyToken;
    }

    public String getmLoyaltyId() {
        return mLoyaltyId;
    }

    public void setmLoyaltyId(String mLoyaltyId) {
        this.mLoyaltyId = mLoyaltyId;
    }

    public int getmLoyaltyAmount() {
        return mLoyaltyAmount;
    }

    public void setmLoyaltyAmount(int mLoyaltyAmount) {
        this.mLoyaltyAmount = mLoyaltyAmount;
    }

    public int getmLoyaltyPayStep() {
        return mLoyaltyPayStep;
    }

    public void setmLoyaltyPayStep(int mLoyaltyPayStep) {
        this.mLoyaltyPayStep = mLoyaltyPayStep;
    }

    public String getmVpa() {
        return mVpa;
    }

    public void setmVpa(String mVpa) {
        this.mVpa = mVpa;
    }

    public PaymentResultVO getmPaymentResultVO() {
        return mPaymentResultVO;
    }

    public void setmPaymentResultVO(PaymentResultVO mPaymentResultVO) {
        this.mPaymentResultVO = mPaymentResultVO;
    }

    public CardPaymentArgument getmCardPaymentArgument() {
        return mCardPaymentArgument;
    }

    public void setmCardPaymentArgument(CardPaymentArgument mCardPaymentArgument) {
        this.mCardPaymentArgument = mCardPaymentArgument;
    }

    /**
     * Derived rather than stored: true exactly when mAmazonBalance is non-null, so setting or
     * clearing the balance is what changes this result.
     */
    public boolean isAmazonLoggedIn() {return mAmazonBalance!=null;}

    public boolean ismAmazonLoginFailed() {
        return mAmazonLoginFailed;
    }

    public void setmAmazonLoginFailed(boolean mAmazonLoginFailed) {
        this.mAmazonLoginFailed = mAmazonLoginFailed;
    }

    public String getmAmazonBalance() {
        return mAmazonBalance;
    }

    public void setmAmazonBalance(String mAmazonBalance) {
        this.mAmazonBalance = mAmazonBalance;
    }

    public boolean ismPayClicked() {
        return mPayClicked;
    }

    public void setmPayClicked(boolean mPayClicked) {
        this.mPayClicked = mPayClicked;
    }

    public String getmTransactionId() {
        return mTransactionId;
    }

    public void setmTransactionId(String mTransactionId) {
        this.mTransactionId = mTransactionId;
    }

    public AmazonPayRequest.Operation getmAPayOperation() {
        return mAPayOperation;
    }

    public void setmAPayOperation(AmazonPayRequest.Operation mAPayOperation) {
        this.mAPayOperation = mAPayOperation;
    }

    public Bundle getmRequestData() {
        return mRequestData;
    }

    public void setmRequestData(Bundle mRequestData) {
        this.mRequestData = mRequestData;
    }

    public boolean isTezMobileFlow() {
        return isTezMobileFlow;
    }

    public void setTezMobileFlow(boolean tezMobileFlow) {
        isTezMobileFlow = tezMobileFlow;
    }

    public boolean isEpayLaterFlow() {
        return isEpayLaterFlow;
    }

    public void setEpayLaterFlow(boolean epayLaterFlow) {
        isEpayLaterFlow = epayLaterFlow;
    }

    public String getmCountryCode() {
        return mCountryCode;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }
}
