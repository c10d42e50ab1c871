/*
 * Wraps the single tracking link so it can travel in an Intent; TrackingActivity reads it back
 * with getmTrackingUrl and loads it in its WebView.
 */
package com.renvofen.buses.tracking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable argument of the bus tracking screen: the tracking link the app was opened with.
 */
public class TrackingArgument implements Parcelable {
    private String mTrackingUrl;

    public TrackingArgument(String trackingUrl) {
        mTrackingUrl = trackingUrl;
    }

    protected TrackingArgument(Parcel in) {
        // Reads the one string writeToParcel wrote; a link written as null comes back as null.
        mTrackingUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTrackingUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackingArgument> CREATOR = new Creator<TrackingArgument>() {
        @Override
        public TrackingArgument createFromParcel(Parcel in) {
            return new TrackingArgument(in);
        }

        @Override
        public TrackingArgument[] newArray(int size) {
            return new TrackingArgument[size];
        }
    };

    public String getmTrackingUrl() {
        return mTrackingUrl;
    }
}
