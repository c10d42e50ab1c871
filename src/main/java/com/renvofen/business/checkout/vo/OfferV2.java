/*
 * Holds one offer (a coupon code id, its GroupIds and a list of Discount entries) and moves it
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them. additionalProperties lives only in memory, because neither
 * side puts it in the parcel.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfferV2 implements Parcelable
{

    private String couponCodeId;
    private GroupIds groupIds;
    private List<Discount> discounts = null;
    /**
     * Catch-all map filled through setAdditionalProperty; a later put with the same name replaces
     * the earlier value, and the map is empty again after unparcelling.
     */
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    public OfferV2()
    {
    }

    public OfferV2(Parcel in)
    {
        this.couponCodeId = in.readString();
        this.groupIds = in.readParcelable(GroupIds.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList below and uses Discount.CREATOR to
        // rebuild each element.
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
    }

    public static final Creator<OfferV2> CREATOR = new Creator<OfferV2>()
    {
        @Override
        public OfferV2 createFromParcel(Parcel in)
        {
            return new OfferV2(in);
        }

        @Override
        public OfferV2[] newArray(int size)
        {
            return new OfferV2[size];
        }
    };

    public String getCouponCodeId()
    {
        return couponCodeId;
    }

    public void setCouponCodeId(String couponCodeId)
    {
        this.couponCodeId = couponCodeId;
    }

    public GroupIds getGroupIds()
    {
        return groupIds;
    }

    public void setGroupIds(GroupIds groupIds)
    {
        this.groupIds = groupIds;
    }

    public List<Discount> getDiscounts()
    {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts)
    {
        this.discounts = discounts;
    }

    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.couponCodeId);
        dest.writeParcelable(this.groupIds, flags);
        dest.writeTypedList(this.discounts);
    }
}
