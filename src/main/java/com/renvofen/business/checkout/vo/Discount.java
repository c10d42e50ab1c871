/*
 * Holds one payment offer and moves it between screens as a Parcelable. Values arrive through the
 * no-argument constructor and the setters. The Parcel constructor restores them in the order
 * writeToParcel writes them, so a new field must go in at the same position in both, or every
 * later field reads the wrong bytes. The boxed valReqrd and groupId travel through writeValue and
 * readValue so that null survives, the two lists through writeStringList and
 * createStringArrayList, and the verify flag as a single byte.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable value object for one payment offer (discount) of an OfferV2, as parsed from the
 * "discounts" array; couponErrorMsg, cardOrvpaText and enableVerifyButton hold what the offer list
 * shows and what the user typed for it.
 */
public class Discount implements Parcelable
{
    private String id;
    private String code;
    private String caption;
    private String seoTitle;
    private String qualifier;
    /**
     * Boxed rather than boolean, so an offer with no value stays null instead of turning into
     * false.
     */
    private Boolean valReqrd;
    private String attachCouponCode;
    private String valTypeLabel;
    private String valRefId;
    private String valType;
    private String pgName;
    private String pgCode;
    private String pgType;
    /**
     * Boxed so a missing group stays null; it is parcelled with writeValue rather than writeInt
     * for the same reason.
     */
    private Integer groupId;
    /**
     * Parcelled with writeStringList; after the trip it is a new ArrayList holding the same
     * strings.
     */
    private List<String> groupIdsAll;
    private List<String> tnc;
    /**
     * Not read from the offer data; the screen fills it through setCouponErrorMsg, and it is
     * parcelled, so a shown error survives a move between screens.
     */
    private String couponErrorMsg;
    private String cardOrvpaText;
    /**
     * A primitive, so it is false until setEnableVerifyButton(true) is called.
     */
    private boolean enableVerifyButton;

    public Discount()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected Discount(Parcel in)
    {
        this.id = in.readString();
        this.code = in.readString();
        this.caption = in.readString();
        this.seoTitle = in.readString();
        this.qualifier = in.readString();
        // readValue returns null when null was written, so the cast keeps an absent value as null;
        // the class loader argument is the one writeValue's Boolean tag needs.
        this.valReqrd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.attachCouponCode = in.readString();
        this.valTypeLabel = in.readString();
        this.valRefId = in.readString();
        this.valType = in.readString();
        this.pgName = in.readString();
        this.pgCode = in.readString();
        this.pgType = in.readString();
        // Same pattern as valReqrd: a written null comes back as null and 7 comes back as Integer
        // 7.
        this.groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Returns null when a null list was written, otherwise a new ArrayList; groupIdsAll must
        // be read before tnc to match the write order.
        this.groupIdsAll = in.createStringArrayList();
        this.tnc = in.createStringArrayList();
        this.couponErrorMsg = in.readString();
        this.cardOrvpaText = in.readString();
        // A byte of 1 gives true and any other byte gives false, mirroring the 1 or 0 that
        // writeToParcel writes.
        this.enableVerifyButton = in.readByte() == 1;
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>()
    {
        @Override
        public Discount createFromParcel(Parcel in)
        {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size)
        {
            return new Discount[size];
        }
    };

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getSeoTitle()
    {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle)
    {
        this.seoTitle = seoTitle;
    }

    public void setQualifier(String qualifier)
    {
        this.qualifier = qualifier;
    }

    public Boolean getValReqrd()
    {
        return valReqrd;
    }

    public void setValReqrd(Boolean valReqrd)
    {
        this.valReqrd = valReqrd;
    }

    public String getAttachCouponCode()
    {
        return attachCouponCode;
    }

    public void setAttachCouponCode(String attachCouponCode)
    {
        this.attachCouponCode = attachCouponCode;
    }

    public String getValTypeLabel()
    {
        return valTypeLabel;
    }

    public void setValTypeLabel(String valTypeLabel)
    {
        this.valTypeLabel = valTypeLabel;
    }

    public String getValRefId()
    {
        return valRefId;
    }

    public void setValRefId(String valRefId)
    {
        this.valRefId = valRefId;
    }

    public String getValType()
    {
        return valType;
    }

    public void setValType(String valType)
    {
        this.valType = valType;
    }

    public String getPgName()
    {
        return pgName;
    }

    public void setPgName(String pgName)
    {
        this.pgName = pgName;
    }

    public String getPgCode()
    {
        return pgCode;
    }

    public void setPgCode(String pgCode)
    {
        this.pgCode = pgCode;
    }

    public String getPgType()
    {
        return pgType;
    }

    public void setPgType(String pgType)
    {
        this.pgType = pgType;
    }

    public Integer getGroupId()
    {
        return groupId;
    }

    public void setGroupId(Integer groupId)
    {
        this.groupId = groupId;
    }

    public List<String> getGroupIdsAll()
    {
        return groupIdsAll;
    }

    public void setGroupIdsAll(List<String> groupIdsAll)
    {
        this.groupIdsAll = groupIdsAll;
    }

    public List<String> getTnc()
    {
        return tnc;
    }

    public void setTnc(List<String> tnc)
    {
        this.tnc = tnc;
    }

    public String getCouponErrorMsg()
    {
        return couponErrorMsg;
    }

    public void setCouponErrorMsg(String couponErrorMsg)
    {
        this.couponErrorMsg = couponErrorMsg;
    }

    public String getCardOrvpaText()
    {
        return cardOrvpaText;
    }

    public void setCardOrvpaText(String cardOrvpaText)
    {
        this.cardOrvpaText = cardOrvpaText;
    }

    public boolean isEnableVerifyButton()
    {
        return enableVerifyButton;
    }

    public void setEnableVerifyButton(boolean enableVerifyButton)
    {
        this.enableVerifyButton = enableVerifyButton;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.caption);
        dest.writeString(this.seoTitle);
        dest.writeString(this.qualifier);
        // writeValue stores a type tag before the value, so readValue can give back a Boolean, or
        // null when the field was unset.
        dest.writeValue(this.valReqrd);
        dest.writeString(this.attachCouponCode);
        dest.writeString(this.valTypeLabel);
        dest.writeString(this.valRefId);
        dest.writeString(this.valType);
        dest.writeString(this.pgName);
        dest.writeString(this.pgCode);
        dest.writeString(this.pgType);
        dest.writeValue(this.groupId);
        // The two lists are written one after the other, groupIdsAll first, and the constructor
        // reads them in that same order.
        dest.writeStringList(this.groupIdsAll);
        dest.writeStringList(this.tnc);
        dest.writeString(this.couponErrorMsg);
        dest.writeString(this.cardOrvpaText);
        // The last field written, and the constructor reads it last.
        dest.writeByte((byte) (this.enableVerifyButton ? 1 : 0));
    }
}
