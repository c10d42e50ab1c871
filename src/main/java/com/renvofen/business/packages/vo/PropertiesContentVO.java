/*
 * One block of property text: a type and its lines of content. The type selects a markup prefix
 * and postfix from two static tables, and toString wraps every line with them and keeps the joined
 * result.
 */
package com.renvofen.business.packages.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class PropertiesContentVO implements Parcelable {
    private String mType;
    private String[] mContents;
    String mFormattedContent = "";
    /**
     * Both tables share the same four keys, para, point, blank and sub heading; a new type needs
     * an entry in each.
     */
    private static final Map<String, String> prefixMap = new HashMap<String, String>();
    private static final Map<String, String> postfixMap;


    static {
        prefixMap.put("para", "<p>");
        prefixMap.put("point", "</br><li>");
        prefixMap.put("blank", "");
        prefixMap.put("sub heading", "</br>");
        postfixMap = new HashMap<String, String>(4);
        postfixMap.put("para", "</p>");
        postfixMap.put("point", "</li>");
        postfixMap.put("blank", "");
        postfixMap.put("sub heading", "</br>");
    }


    public PropertiesContentVO() {
        super();
    }

    public PropertiesContentVO(Parcel in) {
        super();
        mType = in.readString();
        // Reads type then contents, matching the order writeToParcel writes them.
        mContents = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeStringArray(mContents);
    }

    public static final Creator<PropertiesContentVO> CREATOR = new Creator<PropertiesContentVO>() {
        @Override
        public PropertiesContentVO createFromParcel(Parcel in) {
            return new PropertiesContentVO(in);
        }

        @Override
        public PropertiesContentVO[] newArray(int size) {
            return new PropertiesContentVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String[] getmContents() {
        return mContents;
    }

    public void setmContents(String[] mContents) {
        this.mContents = mContents;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    void createFormattedContent() {
        String prefix = prefixMap.get(getmType());
        String postfix = postfixMap.get(getmType());
        for (String mContent : mContents) {
            // For type "point" and contents ["A", "B"] this builds
            // "</br><li>A</li></br><li>B</li>"; "para" wraps each line in "<p>" and "</p>".
            mFormattedContent += prefix + mContent + postfix;
        }
    }

    public String toString() {
        // Empty means not yet built; the first call fills the cache and later calls return the
        // same string.
        if (mFormattedContent.isEmpty())
            createFormattedContent();
        return mFormattedContent;
    }


}
