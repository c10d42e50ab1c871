/*
 * Carries one payment call for the presenter: a request type string and a Bundle of parameters.
 * The public constants serve both as request types and as the event types on which
 * AmazonPayFragment receives the responses.
 */
package com.renvofen.common.checkout.payment.amazonpay;

import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AmazonPayRequest {
  private String mRequestType;
  private Bundle mBundle;

  public AmazonPayRequest(String pRequestType, Bundle pBundle) {
    mRequestType = pRequestType;
    mBundle = pBundle;
  }

  public Bundle getmBundle() {
    return mBundle;
  }

  public void setmBundle(Bundle mBundle) {
    this.mBundle = mBundle;
  }

  public String getmRequestType() {
    return mRequestType;
  }

  public void setmRequestType(String mRequestType) {
    this.mRequestType = mRequestType;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface RequestType {
  }

  private static final String PROCESS_CHARGE_REQUEST = "/silentpay/signAndEncrypt.php";
  public static final String GET_CHARGE_STATUS_REQUEST = "transactions/amazonPaysignAndEncrypt";
  public static final String VALIDATION_REQUEST = "transactions/amazonPayVerifySignature";

  /**
   * The fragment stores its current step, in this order: PROCESS_CHARGE once the charge is
   * launched, PROCESS_CHARGE_VALIDATION while its result is validated, GET_CHARGE_STATUS while
   * polling, and GET_CHARGE_STATUS_VALIDATION while the final status is validated.
   */
  public enum Operation {
    PROCESS_CHARGE, PROCESS_CHARGE_VALIDATION, GET_CHARGE_STATUS, GET_CHARGE_STATUS_VALIDATION
  }
}
