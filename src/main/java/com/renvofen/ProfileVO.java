/*
 * Holds a user profile parsed from a JSON string and keeps that string as its only persistent
 * state. The string constructor parses it into the fields through deSerialize. A JSONException is
 * printed and leaves the fields at their initial values. Only the raw JSON goes into a Parcel, and
 * reading one calls the string constructor, so a parcelled profile is parsed again.
 * mergeUserProfile is a separate static helper that works on JSON strings alone.
 */
package com.renvofen;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings( "unused" )
public final class ProfileVO implements Parcelable {

    public static final Creator<ProfileVO> CREATOR =
            new Creator<ProfileVO>() {
                @Override
                public ProfileVO createFromParcel(Parcel in) {
                    return new ProfileVO(in);
                }

                @Override
                public ProfileVO[] newArray(int size) {
                    return new ProfileVO[size];
                }
            };
    /**
     * Fallback for absent name, email, mobile, phone, cc and state keys; id, profileImage and the
     * two social ids fall back to an empty string instead.
     */
    public static final String NOT_SET = "NOT_SET";
    String id;
    private String name;
    private String email;
    private String mobile;
    private String state;
    private String phone;
    /**
     * Stays empty when the JSON fails to parse, while the other fields stay null.
     */
    private String profileImage = "";
    private String faceBookID;
    private String googleID;
    private String cc;
    private final String mProfileJSON;

    public ProfileVO(final String profileJSON) {

        mProfileJSON = profileJSON;

        try {
            deSerialize();
        }
        catch ( JSONException e ) {
            e.printStackTrace();
        }
    }

    public ProfileVO( final Parcel in ) {

        // Reads the one string that writeToParcel writes.
        this( in.readString() );
    }

    /**
     * Copies id, cc, mobile, email, state and name from the user JSON (the profile that the login
     * response gives) over the profile JSON; a user JSON without a name keeps the profile's. Any
     * other profile keys are kept.
     */
    public static String mergeUserProfile ( final String profileJson, final String userJson ) {
        // getString throws if any of the other five keys is missing, and either string may fail to
        // parse, as the profile JSON does when there is none. In both cases the catch below drops
        // every change.
        try {
            JSONObject profileJsonObject = new JSONObject(profileJson);
            JSONObject userJsonObject = new JSONObject(userJson);
            profileJsonObject.put( "id", userJsonObject.getString( "id" ) );
            profileJsonObject.put( "cc", userJsonObject.getString( "cc" ) );

            profileJsonObject.put( "mobile", userJsonObject.getString( "mobile" ) );
            profileJsonObject.put( "email", userJsonObject.getString( "email" ) );
            profileJsonObject.put( "state", userJsonObject.getString( "state" ) );
            profileJsonObject.putOpt( "name", userJsonObject.opt( "name" ) );

            return profileJsonObject.toString();
        } catch ( Exception e ) {
        }

        // Reached only from the catch, so on failure the user JSON comes back unchanged and the
        // profile's other keys are not in the result.
        return userJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(mProfileJSON);
    }

    private void deSerialize() throws JSONException {
        final JSONObject profileJSONObject = new JSONObject(mProfileJSON);

        // optString also turns non-string values into text, so a numeric id of 42 gives "42".
        id = profileJSONObject.optString("id","");
        name = profileJSONObject.optString("name", NOT_SET);
        // With a JSON null email, optString gives the text "null", which the replace turns into an
        // empty string; NOT_SET holds no "null" and passes through.
        email = profileJSONObject.optString("email", NOT_SET).replace("null", "");
        mobile = profileJSONObject.optString("mobile", NOT_SET);
        phone = profileJSONObject.optString("phone", NOT_SET);
        cc = profileJSONObject.optString("cc", NOT_SET);
        state = profileJSONObject.optString("state", NOT_SET);
        profileImage = profileJSONObject.optString("profileImage", "");
        faceBookID = profileJSONObject.optString("facebookUserId", "");
        googleID = profileJSONObject.optString("googleUserId", "");

    }

    public String getFaceBookID() {
        return faceBookID;
    }

    public String getGoogleID() {
        return googleID;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getState() {
        return state;
    }

    public String getCc() {
        return cc;
    }
}
