package com.renvofen.business.hotels.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.Constants;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Search inputs: dates as strings in the standard date format, plus guests, rooms, nights and
 * location. Guests and rooms default to 1.
 */
public class SearchAttributes implements Parcelable {
  String mCheckInDate;
  String mCheckOutDate;
  int mNumberOfGuest = 1;
  int mNumberOfRooms = 1;

  int mNumberOfNights;

  //THIS IS ONLY NAME OF LOCATION (kORMANGALA, Bangalore)
  private String mLocation;

  /**
   * Reads fields in writeToParcel order: check-in, check-out, guests, rooms, nights, location.
   */
  public SearchAttributes(final Parcel in) {
    mCheckInDate = in.readString();
    mCheckOutDate = in.readString();
    mNumberOfGuest = in.readInt();
    mNumberOfRooms = in.readInt();
    mNumberOfNights = in.readInt();
    mLocation = in.readString();
  }

  public SearchAttributes(final String checkInDate, final String checkOutDate, final int numberOfGuest, final int numberOfRooms, final String location) {
    mCheckInDate = checkInDate;
    mCheckOutDate = checkOutDate;
    mNumberOfGuest = numberOfGuest;
    mNumberOfRooms = numberOfRooms;
    int nightsCount = 1;
    try {
      // Nights are whole days between the parsed dates, rounded to the nearest 86,400,000 ms so a
      // daylight-saving hour does not lose a night; for example the 20th to the 23rd gives 3. If
      // either date fails to parse, the count stays at 1.
      nightsCount = (int) Math.round((Constants.STANDARD_DATE_FORMAT.parse(mCheckOutDate).getTime() - Constants.STANDARD_DATE_FORMAT.parse(mCheckInDate).getTime()) / (1000.0 * 60 * 60 * 24));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    mNumberOfNights = nightsCount;

    mLocation = location;
  }

  public String getmLocation() {
    return mLocation;
  }

  public void setmLocation(final String mLocation) {
    this.mLocation = mLocation;
  }

  public int getmNumberOfRooms() {
    return mNumberOfRooms;
  }

  public int getmNumberOfGuest() {
    return mNumberOfGuest;
  }

  public String getmCheckInDate() {
    return mCheckInDate;
  }

  public String getmCheckOutDate() {
    return mCheckOutDate;
  }

  public int getmNumberOfNights() {
    return mNumberOfNights;
  }

  /**
   * return number of nights + 'night' text
   */
  public String getmNumberOfNightText(final boolean capitalize) {
    String nightsText = "night";
    // Zero, one or a negative count keep the singular form, so a count of 0 reads as "0 night".
    if (mNumberOfNights > 1) {
      nightsText += "s";
    }
    nightsText = capitalize ? UtilMethods.capitalize(nightsText) : nightsText;
    return mNumberOfNights + " " + nightsText;
  }

  public static final Creator<SearchAttributes> CREATOR = new Parcelable.Creator<SearchAttributes>() {
    public SearchAttributes createFromParcel(final Parcel in) {
      return new SearchAttributes(in);
    }

    public SearchAttributes[] newArray(final int size) {
      return new SearchAttributes[size];
    }
  };

  @Override
  public void writeToParcel(final Parcel out, final int i) {
    out.writeString(mCheckInDate);
    out.writeString(mCheckOutDate);
    out.writeInt(mNumberOfGuest);
    out.writeInt(mNumberOfRooms);
    out.writeInt(mNumberOfNights);
    out.writeString(mLocation);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * RETURN CHECK IN DATE STRING IN D MMM FORMAT e.g. 20 Nov
   */
  public String getCheckInWithDMMM() {
    // Returns an empty string when the check-in date cannot be parsed.
    String dateStringToReturn = "";
    final Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckInDate));
      dateStringToReturn = Constants.DATE_MONTH_FORMAT.format(calendar.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStringToReturn;
  }

  /**
   * RETURN CHECK OUT DATE STRING IN D MMM FORMAT e.g. 20 Nov
   */
  public String getCheckOutWithDMMM() {
    // Returns an empty string when the check-out date cannot be parsed.
    String dateStringToReturn = "";
    final Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckOutDate));
      dateStringToReturn = Constants.DATE_MONTH_FORMAT.format(calendar.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStringToReturn;
  }

  /**
   * RETURN CHECK IN DATE STRING IN DD/MM/YYYY FORMAT
   */
  public String getCheckInWithDDMMYYYY() {
    // Same parse as the D MMM version, formatted with SIMPLE_DATE_FORMAT instead; an empty string
    // on a parse failure.
    String dateStringToReturn = "";
    final Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckInDate));
      dateStringToReturn = Constants.SIMPLE_DATE_FORMAT.format(calendar.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStringToReturn;
  }

  /**
   * RETURN CHECK OUT DATE STRING IN DD/MM/YYYY FORMAT
   */
  public String getCheckOutWithDDMMYYYY() {
    // Returns an empty string when the check-out date cannot be parsed.
    String dateStringToReturn = "";
    final Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(mCheckOutDate));
      dateStringToReturn = Constants.SIMPLE_DATE_FORMAT.format(calendar.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateStringToReturn;
  }

}
