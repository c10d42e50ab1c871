/*
 * Carries the outcome and gateway details of one payment attempt: the success flag, result URLs,
 * error data, order and transaction ids, post data, amount and gateway charge. The Parcel
 * constructor hands the first six values to the main constructor and then reads the rest, matching
 * writeToParcel field for field. A few getters derive their values instead of returning a field.
 * The post data is parsed as JSON to build a URL-encoded form and a cancel URL. The transaction
 * and merchant ids fall back to the order id or a configured property when unset.
 */
package com.renvofen.business.checkout.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvofen.tycorelib.CoreLib;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultVO  implements Parcelable {

    /*Need certain data to monitor transaction success */
    boolean isSuccess;
    String mFailureURL, mSuccessURL, mTimeOutURL;
    String mErrorMessage;
    String mEndPoint;

    /*Data related to DortarixPayment processor*/
    String mContent, mErrorType;
    int mErrorCode;
    String mOrderId;
    String mOrderToken;
    String mPostData;
    int mCounterTime;
    String mTxnId;
    String mMerchantId;
    String mPdbfUrl;
    int mAmount;
    boolean hasPgCharge;
    String pgMethodName;
    double pgCharge;

    public PaymentResultVO() {

    }

    public PaymentResultVO(Parcel in) {
        // Java evaluates arguments left to right, so the six reads follow the order writeToParcel
        // writes them: isSuccess, failure, success, timeout, error message, end point. The main
        // constructor's parameter order must stay matched to that sequence.
        this(in.readInt() == 1, in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        mContent = in.readString();
        mErrorType = in.readString();
        mErrorCode = in.readInt();
        mOrderId = in.readString();
        mOrderToken = in.readString();
        mPostData = in.readString();
        mCounterTime = in.readInt();
        mTxnId = in.readString();
        mMerchantId = in.readString();
        mPdbfUrl = in.readString();
        mAmount = in.readInt();
        // The gateway charge fields come last in both this constructor and writeToParcel, so new
        // fields must be added at the same point in each.
        hasPgCharge = in.readInt()==1;
        pgMethodName = in.readString();
        pgCharge = in.readDouble();
    }

    public PaymentResultVO(boolean isSuccess, String failureURL, String successURL, String timeOUT, String errorMsg, String endPoint) {
        this.isSuccess = isSuccess;
        mFailureURL = failureURL;
        mTimeOutURL = timeOUT;
        mSuccessURL = successURL;
        mErrorMessage = errorMsg;
        mEndPoint = endPoint;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getmTimeOutURL() {
        return mTimeOutURL;
    }

    public void setmTimeOutURL(String mTimeOutURL) {
        this.mTimeOutURL = mTimeOutURL;
    }

    public String getmSuccessURL() {
        return mSuccessURL;
    }

    public void setmSuccessURL(String mSuccessURL) {
        this.mSuccessURL = mSuccessURL;
    }

    public String getmFailureURL() {
        return mFailureURL;
    }

    public void setmFailureURL(String mFailureURL) {
        this.mFailureURL = mFailureURL;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public void setmErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }



    public static final Creator<PaymentResultVO> CREATOR = new Creator<PaymentResultVO>() {
        @Override
        public PaymentResultVO createFromParcel(Parcel in) {
            return new PaymentResultVO(in);
        }

        @Override
        public PaymentResultVO[] newArray(int size) {
            return new PaymentResultVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSuccess ? 1 : 0);
        dest.writeString(mFailureURL);
        dest.writeString(mSuccessURL);
        dest.writeString(mTimeOutURL);
        dest.writeString(mErrorMessage);
        dest.writeString(mEndPoint);

        dest.writeString(mContent);
        dest.writeString(mErrorType);
        dest.writeInt(mErrorCode);
        dest.writeString(mOrderId);
        dest.writeString(mOrderToken);
        dest.writeString(mPostData);
        dest.writeInt(mCounterTime);
        dest.writeString(mTxnId);
        dest.writeString(mMerchantId);
        dest.writeString(mPdbfUrl);
        dest.writeInt(mAmount);
        dest.writeInt(hasPgCharge?1:0);
        dest.writeString(pgMethodName);
        dest.writeDouble(pgCharge);

    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmErrorType() {
        return mErrorType;
    }

    public void setmErrorType(String mErrorType) {
        this.mErrorType = mErrorType;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public void setmEndPoint(String mEndPoint) {
        this.mEndPoint = mEndPoint;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getmOrderToken() {
        return mOrderToken;
    }

    public void setmOrderToken(String mOrderToken) {
        this.mOrderToken = mOrderToken;
    }

    public String getmPostData() {
        return mPostData;
    }

    public void setmPostData(String mPostData) {
        this.mPostData = mPostData;
    }

    /**
     * Turns the JSON object in mPostData into a form string. It starts with the marker "|",
     * appends "&key=value" for each pair with the value URL-encoded, then removes "|&" to drop the
     * marker and the first separator. For example, {"a":"1","b":"x y"} becomes "|&a=1&b=x+y" and
     * then "a=1&b=x+y". Pairs follow the iteration order of keys().
     */
    public String getmPostDataUrlEncoded() {
        String encodedData="|";
        try {
            JSONObject postData = new JSONObject(mPostData);
            Iterator<?> keys = postData.keys();
            while( keys.hasNext() ){
                String key = (String)keys.next();
                encodedData = encodedData + "&" + key + "=" + URLEncoder.encode(postData.getString(key));
            }
            // With no keys, or when mPostData fails to parse so control jumps to the catch, "|&"
            // is never replaced and the method returns just "|".
            encodedData = encodedData.replace("|&","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encodedData;
    }

    /**
     * Returns the "curl" value from the JSON in mPostData. If parsing fails or that key is
     * missing, the default ".*pgfailure.*" is returned instead.
     */
    public String getmCancelUrl() {
        String cancelUrl = ".*pgfailure.*";
        try {
            JSONObject postData = new JSONObject(mPostData);
            cancelUrl = postData.getString("curl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cancelUrl;
    }

    public int getmCounterTime() {
        return mCounterTime;
    }

    public void setmCounterTime(int mCounterTime) {
        this.mCounterTime = mCounterTime;
    }

    /**
     * Falls back to the order id when no transaction id is set or it is empty. writeToParcel
     * stores the raw field, so the fallback is applied again after a round trip rather than saved.
     */
    public String getmTxnId() {
        if(mTxnId == null || mTxnId.isEmpty()) {
            return mOrderId;
        }else {
            return mTxnId;
        }
    }

    public void setmTxnId(String mTxnId) {
        this.mTxnId = mTxnId;
    }

    /**
     * When no merchant id is set or it is empty, this reads the "dortarix_merchant_id" property
     * through CoreLib on every call.
     */
    public String getmMerchantId() {
        if(mMerchantId == null || mMerchantId.isEmpty()) {
            return CoreLib.getmPropertyReader().readProperty("dortarix_merchant_id");
        }else {
            return mMerchantId;
        }
    }

    public void setmMerchantId(String mMerchantId) {
        this.mMerchantId = mMerchantId;
    }

    public String getmPdbfUrl() {
        return mPdbfUrl;
    }

    public void setmPdbfUrl(String mPdbfUrl) {
        this.mPdbfUrl = mPdbfUrl;
    }

    public int getmAmount() {
        return mAmount;
    }

    public void setmAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public void setHasPgCharge(boolean hasPgCharge) {this.hasPgCharge = hasPgCharge;}

    public boolean isHasPgCharge(){ return this.hasPgCharge;}

    public void setPgMethodName(String pgMethodName) { this.pgMethodName = pgMethodName;}

    public void setPgCharge(double pgCharge){ this.pgCharge = pgCharge;}

    public String getPgMethodName(){ return this.pgMethodName;}

    public double getPgCharge(){ return this.pgCharge;}
}
