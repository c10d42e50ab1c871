/*
 * Holds the parsed handshake reply: a success flag, an error code, message and type, and a nested
 * response object. That object carries an auth token, a hotel token and a gems block with user and
 * app ids. Gson fills the fields from the JSON keys named in @SerializedName, and @Expose keeps
 * them when Gson is set to skip unannotated fields. Getters and setters only read and write these
 * fields.
 */
package com.renvofen.business.bus.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppHandShakeResponse
{

    /**
     * Boolean rather than boolean, so a reply with no success key leaves this null instead of
     * false.
     */
    @Expose
    @SerializedName("success")
    private Boolean mSuccess;
    @Expose
    @SerializedName("response")
    private ResponseAuth responseAuth;
    @Expose
    @SerializedName("error_code")
    private String mErrorCode;
    @Expose
    @SerializedName("error_msg")
    private String mErrorMessage;
    @Expose
    @SerializedName("error_type")
    private String mErrorType;

    public Boolean getSuccess()
    {
        return mSuccess;
    }

    public void setSuccess(Boolean success)
    {
        this.mSuccess = success;
    }

    public String getErrorCode()
    {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.mErrorCode = errorCode;
    }

    public String getErrorMsg()
    {
        return mErrorMessage;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.mErrorMessage = errorMsg;
    }

    public String getErrorType()
    {
        return mErrorType;
    }

    public void setErrorType(String errorType)
    {
        this.mErrorType = errorType;
    }

    public ResponseAuth getResponseAuth()
    {
        return responseAuth;
    }

    public void setResponseAuth(ResponseAuth responseAuth)
    {
        this.responseAuth = responseAuth;
    }

    /**
     * A non-static inner class, so building one by hand needs an enclosing AppHandShakeResponse
     * instance, as in response.new ResponseAuth().
     */
    public class ResponseAuth
    {

        @SerializedName("auth_token")
        @Expose
        private String mToken;

        @Expose
        @SerializedName("hotel_token")
        private String hotelToken;

        @SerializedName("gems")
        @Expose
        private Gems gems;

        public String getAuthToken()
        {
            return mToken;
        }

        public void setAuthToken(String token)
        {
            this.mToken = token;
        }

        public String getHotelToken()
        {
            return hotelToken;
        }

        public void setHotelToken(String hotelToken)
        {
            this.hotelToken = hotelToken;
        }

        public Gems getGems()
        {
            return gems;
        }

        public void setGems(Gems gems)
        {
            this.gems = gems;
        }

    }

    /**
     * Also non-static, and reached through ResponseAuth.getGems rather than the outer class. The
     * Integer ids stay null when their keys are absent.
     */
    public class Gems
    {

        @SerializedName("user_id")
        @Expose
        private Integer userId;
        @SerializedName("app_id")
        @Expose
        private Integer appId;

        public Integer getAppId()
        {
            return appId;
        }

        public void setAppId(Integer appId)
        {
            this.appId = appId;
        }

        public Integer getUserId()
        {
            return userId;
        }

        public void setUserId(Integer userId)
        {
            this.userId = userId;
        }

    }
}
