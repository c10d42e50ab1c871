/*
 * Carries the offer list, the selected coupon code and the click event name into CouponDialog
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order, since
 * values are read back by position.
 */
package com.renvofen.common.checkout.coupons;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.business.bus.vo.OfferVO;

import java.util.List;

public class CouponDialogArgument implements Parcelable {
    List<OfferVO> mOfferList;
    String mSelectedCoupon;
    String mClickEventName;

    /**
     * mClickEventName stays null here; call setmClickEventName before passing this to
     * CouponDialog, which subscribes and matches events by that name.
     */
    public CouponDialogArgument(List<OfferVO> offerList, String selectedCoupon) {
        this.mOfferList = offerList;
        this.mSelectedCoupon = selectedCoupon;
    }

    protected CouponDialogArgument(Parcel in) {
        // Read order mirrors writeToParcel: typed list, then the selected coupon, then the event
        // name; changing one side needs the same change on the other.
        mOfferList = in.createTypedArrayList(OfferVO.CREATOR);
        mSelectedCoupon = in.readString();
        mClickEventName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mOfferList);
        dest.writeString(mSelectedCoupon);
        dest.writeString(mClickEventName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    public List<OfferVO> getmOfferList() {
        return mOfferList;
    }

    public void setmOfferList(List<OfferVO> mOfferList) {
        this.mOfferList = mOfferList;
    }

    public String getmSelectedCoupon() {
        return mSelectedCoupon;
    }

    public void setmSelectedCoupon(String mSelectedCoupon) {
        this.mSelectedCoupon = mSelectedCoupon;
    }
    public String getmClickEventName() {
        return mClickEventName;
    }

    public void setmClickEventName(String mClickEventName) {
        this.mClickEventName = mClickEventName;
    }

    /**
     * Required by Parcelable so that getParcelable("DATA") can rebuild the argument through the
     * Parcel constructor.
     */
    public static final Creator<CouponDialogArgument> CREATOR = new Creator<CouponDialogArgument>() {
        @Override
        public CouponDialogArgument createFromParcel(Parcel in) {
            return new CouponDialogArgument(in);
        }

        @Override
        public CouponDialogArgument[] newArray(int size) {
            return new CouponDialogArgument[size];
        }
    };


}
