/*
 * Holds the outcome of a request, a success flag with error fields, together with a flat copy of
 * registration and user data, and moves it across a Parcel. The Parcel constructor and
 * writeToParcel must keep the same order: a success byte, three error strings, the registration
 * int, the loginType value, then nine strings. The two-argument constructor builds a result with
 * only success and errorMsg set. response and additionalProperties are not parcelled.
 */
package com.renvofen.login.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TruecallerVO implements Parcelable {

  /**
   * Tri-state in the parcel: 0 for null, 1 for true and 2 for false.
   */
  private Boolean success;
  private String errorCode;
  private String errorMsg;
  private String errorType;
  /**
   * Not written to the Parcel, so it is null after unparcelling even when it was set before.
   */
  private TruecallerResponse response;
  private Map<String, Object> additionalProperties = new HashMap<>();

  /**
   * Public and also reachable through getRegistered and setRegistered; both paths work on the same
   * field.
   */
  public Boolean isRegistered;
  public Integer loginType;


  private String userSlug;
  private String userToken;
  private String cc;
  private String mobile;
  private String email;
  private String state;
  private String name;


  private String profileJson;
  private String requestId;


  /**
   * Decodes fields in the order writeToParcel writes them; any new field must be added at the same
   * position in both methods.
   */
  protected TruecallerVO(Parcel in) {
    byte tmpSuccess = in.readByte();
    // For example, a written 2 is not 0 and not 1, so success becomes false.
    success = tmpSuccess == 0 ? null : tmpSuccess == 1;
    errorCode = in.readString();
    errorMsg = in.readString();
    errorType = in.readString();
    // This reads an int that writeToParcel wrote from a byte-cast value of 0, 1 or 2. 0 comes
    // back as null, 1 as true and 2 as false.
    int tmpRegistered = in.readInt();
    isRegistered = tmpRegistered == 0 ? null : tmpRegistered == 1;
    // The read must stay in step with writeValue(loginType) in writeToParcel.
    loginType = (Integer) in.readValue(Integer.class.getClassLoader());
    userSlug = in.readString();
    userToken = in.readString();
    cc = in.readString();
    mobile = in.readString();
    email = in.readString();
    state = in.readString();
    name = in.readString();
    profileJson = in.readString();
    requestId = in.readString();
  }

  /**
   * Only success and errorMsg are set; every other field, including loginType and isRegistered,
   * stays null, and the registration state is written as 0.
   */
  public TruecallerVO(boolean b, String errorMsg) {

    success = b;
    this.errorMsg =  errorMsg;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Same tri-state byte as the constructor reads: null gives 0, true gives 1, false gives 2.
    dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
    dest.writeString(errorCode);
    dest.writeString(errorMsg);
    dest.writeString(errorType);
    dest.writeInt((byte)  (isRegistered == null ? 0 : isRegistered ? 1 : 2));
    // loginType is written as a value so that null, as after the two-argument constructor,
    // survives a round trip.
    dest.writeValue(loginType);
    dest.writeString(userSlug);
    dest.writeString(userToken);
    dest.writeString(cc);
    dest.writeString(mobile);
    dest.writeString(email);
    dest.writeString(state);
    dest.writeString(name);
    dest.writeString(profileJson);
    dest.writeString(requestId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Boolean getSuccess() {
    return success;
  }

  public void setSuccess(Boolean success) {
    this.success = success;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getErrorType() {
    return errorType;
  }

  public void setErrorType(String errorType) {
    this.errorType = errorType;
  }

  /**
   * Set only through setResponse; it is not restored from a Parcel.
   */
  public TruecallerResponse getResponse() {
    return response;
  }



  /**
   * Returns the public isRegistered field, which can be null when it was never set.
   */
  public Boolean getRegistered() {
    return isRegistered;
  }

  public void setRegistered(Boolean registered) {
    isRegistered = registered;
  }

  public Integer getLoginType() {
    return loginType;
  }

  public void setLoginType(Integer loginType) {
    this.loginType = loginType;
  }

  public String getUserSlug() {
    return userSlug;
  }

  public void setUserSlug(String userSlug) {
    this.userSlug = userSlug;
  }

  public String getUserToken() {
    return userToken;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  public String getCc() {
    return cc;
  }

  public void setCc(String cc) {
    this.cc = cc;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setResponse(TruecallerResponse response) {
    this.response = response;
  }


  /**
   * Returns the live map, not a copy; it is not parcelled.
   */
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * put replaces any earlier value for the same name.
   */
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  /**
   * Android uses this CREATOR to rebuild instances through the protected Parcel constructor and to
   * allocate arrays.
   */
  public static final Creator<TruecallerVO> CREATOR = new Creator<TruecallerVO>() {
    @Override
    public TruecallerVO createFromParcel(Parcel in) {
      return new TruecallerVO(in);
    }

    @Override
    public TruecallerVO[] newArray(int size) {
      return new TruecallerVO[size];
    }
  };

  /**
   * Set only through setProfileJson or the Parcel constructor; it is carried as an opaque string.
   */
  public String getProfileJson() {
    return profileJson;
  }

  public void setProfileJson(String profileJson) {
    this.profileJson = profileJson;
  }

  public String getRequestId() {
    return requestId;
  }

  /**
   * Written last in writeToParcel and read last in the constructor, so any new field goes before
   * or after it in both methods alike.
   */
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

}
