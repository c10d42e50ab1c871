/*
 * Holds the display text, coupon code, validity dates and terms of one offer, plus two UI flags,
 * and can be passed between Android components as a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must be changed together.
 * formatAndSetTnC turns a tilde-separated terms string into a bulleted block with one term per
 * line.
 */
package com.renvofen.business.bus.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferVO implements Parcelable{
	
	String mText1;
	String mText2;
	String mText3;
	String mText4;
	
	String mSubtitle;
	
	String mCouponCode;
	
	String mValidFrom;
	String mValidTo;
	
	String mTnC;
	
	boolean mActive;
	/**
	 * Whether the terms section is shown expanded. It starts collapsed and is carried through
	 * parcelling.
	 */
	boolean mTnCOpen = false;
	
	/**
	 * This flag is not written to the Parcel, so an instance rebuilt from a Parcel always has it
	 * back at its default of true.
	 */
	boolean mApplicable = true;
	
	public OfferVO() {
		
	}
	
	protected OfferVO(Parcel in) {
		
		mText1 = in.readString();
		mText2 = in.readString();
		mText3 = in.readString();
		mText4 = in.readString();
		
		mSubtitle = in.readString();
		
		mCouponCode = in.readString();
		
		mValidFrom = in.readString();
		mValidTo = in.readString();
		
		mTnC = in.readString();
		
		// Booleans travel as ints: 1 reads back as true and any other value as false. These two
		// reads must stay last to match writeToParcel.
		mActive = in.readInt() == 1;
		mTnCOpen = in.readInt() == 1;
		
	}

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(mText1);
		out.writeString(mText2);
		out.writeString(mText3);
		out.writeString(mText4);
		
		out.writeString(mSubtitle);
		
		out.writeString(mCouponCode);
		
		out.writeString(mValidFrom);
		out.writeString(mValidTo);
		
		out.writeString(mTnC);
		
		out.writeInt(mActive ? 1 : 0);
		out.writeInt(mTnCOpen ? 1 : 0);
	}
	
	public static final Parcelable.Creator<OfferVO> CREATOR
    = new Parcelable.Creator<OfferVO>() {
@Override
public OfferVO createFromParcel(Parcel in) {
    return new OfferVO(in);
}

@Override
public OfferVO[] newArray(int size) {
    return new OfferVO[size];
}
};

	public String getmText1() {
		return mText1;
	}

	public void setmText1(String mText1) {
		this.mText1 = mText1;
	}

	public String getmText2() {
		return mText2;
	}

	public void setmText2(String mText2) {
		this.mText2 = mText2;
	}

	public String getmText3() {
		return mText3;
	}

	public void setmText3(String mText3) {
		this.mText3 = mText3;
	}

	public String getmText4() {
		return mText4;
	}

	public void setmText4(String mText4) {
		this.mText4 = mText4;
	}

	public String getmSubtitle() {
		return mSubtitle;
	}

	public void setmSubtitle(String mSubtitle) {
		this.mSubtitle = mSubtitle;
	}

	public String getmValidFrom() {
		return mValidFrom;
	}

	public void setmValidFrom(String mValidFrom) {
		this.mValidFrom = mValidFrom;
	}

	public String getmValidTo() {
		return mValidTo;
	}

	public void setmValidTo(String mValidTo) {
		this.mValidTo = mValidTo;
	}

	public String getmTnC() {
		return mTnC;
	}

	public void setmTnC(String mTnC) {
		this.mTnC = mTnC;
	}
	
	/**
	 * The input must be non-null. It is split on "~", each part gets a " • " prefix, and a newline
	 * goes between parts but not after the last, so "A~B" becomes " • A\n • B". String.split drops
	 * trailing empty parts, so "A~" gives just " • A", while "" gives a lone bullet.
	 */
	public void formatAndSetTnC(String mTnC) {
		String[] termsAndConditions = mTnC.split("~");
		
		this.mTnC = "";
		
		for(int index = 0; index < termsAndConditions.length; index++) {
			
			this.mTnC = this.mTnC + " \u2022 " + termsAndConditions[index];
			
			if(index < (termsAndConditions.length - 1)) {
				this.mTnC = this.mTnC + "\n";
			}
		}
	}

	public String getmCouponCode() {
		return mCouponCode;
	}

	public void setmCouponCode(String mCouponCode) {
		this.mCouponCode = mCouponCode;
	}

	public boolean ismActive() {
		return mActive;
	}

	public void setmActive(boolean mActive) {
		this.mActive = mActive;
	}

	public boolean ismTnCOpen() {
		return mTnCOpen;
	}

	public void setmTnCOpen(boolean mTnCOpen) {
		this.mTnCOpen = mTnCOpen;
	}

	public boolean ismApplicable() {
		return mApplicable;
	}

	public void setmApplicable(boolean mApplicable) {
		this.mApplicable = mApplicable;
	}
}
