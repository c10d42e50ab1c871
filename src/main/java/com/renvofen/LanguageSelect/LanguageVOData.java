/*
 * Carries language labels as two string lists, two single strings and a selection flag, and can be
 * passed through a Parcel. writeToParcel and the Parcel constructor handle the fields in the same
 * order, which keeps each parcelled field in place when it is read back.
 */
package com.renvofen.LanguageSelect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LanguageVOData implements Parcelable {

    ArrayList<String> titleLanguage;
    ArrayList<String> subTitleLanguage;
    String langaugeTitle;
    String languageSubTitle;
    boolean isSelected;

    public LanguageVOData() {

    }

    public ArrayList<String> getSubTitleLanguage() {
        return subTitleLanguage;
    }

    /**
     * Keeps the given list itself, so later additions to the caller's list show through this
     * object.
     */
    public void setSubTitleLanguage(ArrayList<String> subTitleLanguage) {
        this.subTitleLanguage = subTitleLanguage;
    }
    public ArrayList<String> getTitleLanguage() {
        return titleLanguage;
    }

    public void setTitleLanguage(ArrayList<String> titleLanguage) {
        this.titleLanguage = titleLanguage;
    }

    public String getLangaugeTitle() {
        return langaugeTitle;
    }

    public void setLangaugeTitle(String langaugeTitle) {
        this.langaugeTitle = langaugeTitle;
    }

    public String getLanguageSubTitle() {
        return languageSubTitle;
    }

    public void setLanguageSubTitle(String languageSubTitle) {
        this.languageSubTitle = languageSubTitle;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads the fields in writeToParcel's order; changing the order on one side without the other
     * puts values into the wrong fields.
     */
    protected LanguageVOData(Parcel in) {
        titleLanguage = in.createStringArrayList();
        subTitleLanguage = in.createStringArrayList();
        langaugeTitle = in.readString();
        languageSubTitle = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<LanguageVOData> CREATOR = new Creator<LanguageVOData>() {
        @Override
        public LanguageVOData createFromParcel(Parcel in) {
            return new LanguageVOData(in);
        }

        @Override
        public LanguageVOData[] newArray(int size) {
            return new LanguageVOData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(titleLanguage);
        dest.writeStringList(subTitleLanguage);
        dest.writeString(langaugeTitle);
        dest.writeString(languageSubTitle);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
