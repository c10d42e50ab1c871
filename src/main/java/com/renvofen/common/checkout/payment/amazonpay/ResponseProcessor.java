package com.renvofen.common.checkout.payment.amazonpay;

import android.content.Intent;

import com.renvofen.tycorelib.ultlils.CoreLogger;

import amazonpay.silentpay.APayError;
import amazonpay.silentpay.ProcessChargeResponse;

/**
 * Reads the result that Amazon Pay returns in the completion intent of a charge.
 */
public final class ResponseProcessor {

  /**
   * Returns the ProcessChargeResponse the intent carries, else the APayError it carries, else
   * null.
   */
  public static Object getProcessIntent(Intent intent, String tag) {
    ProcessChargeResponse chargeResponse = ProcessChargeResponse.fromIntent(intent);
    if (chargeResponse != null) {
      CoreLogger.i(tag, "Amazon Pay charge response received");
      return chargeResponse;
    }
    APayError error = APayError.fromIntent(intent);
    if (error != null) {
      CoreLogger.i(tag, "Amazon Pay error received: " + error.getErrorType());
      return error;
    }
    return null;
  }
}
