/*
 * Runs an Amazon Pay charge for checkout, along with Amazon sign-in and wallet balance.
 * showCheckOut launches the charge from the result's post data. The response then goes through
 * server signature validation, a server-signed charge-status request, Amazon polling while the
 * status is PENDING, and a second validation before the parent's showCheckOut. Presenter responses
 * return through onEvent under the request-type strings. The current step lives in the state's
 * operation field, and a request made with no presenter is saved so that onPresenterReady can
 * replay it.
 */
package com.renvofen.common.checkout.payment.amazonpay;

import amazonpay.silentpay.APayCallback;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.EncryptedRequest;
import amazonpay.silentpay.GetBalanceRequest;
import amazonpay.silentpay.GetBalanceResponse;
import amazonpay.silentpay.GetChargeStatusResponse;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentActivity;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentPresenter;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.UtilMethods;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AmazonPayFragment<V extends AmazonPayView>
    extends PaymentFragment<ViewState, V, PaymentFragmentState> {

  @Override
  protected void initiateFragmentState() {
    // Creates state only when none is set, so a state already present keeps its operation, balance
    // and saved request data.
    if (mFragmentState == null) {
      mFragmentState = new PaymentFragmentState();
    }
  }

  @Override
  protected void onPresenterReady() {
    if (mView != null) {
      mView.setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
      // Expects at least one payment option; the offer of the first one is shown.
      mView.updateOfferView(getArgs().getmPaymentMethod().getmPaymentOptions().get(0).getmOffer());
      mView.updateWalletDetail(mFragmentState.isAmazonLoggedIn(), mFragmentState.getmAmazonBalance());
    }
    // Replays a validation that arrived before the presenter existed. handleChargeProcessInit and
    // validateChargeStatus save their bundle and leave the operation at PROCESS_CHARGE or
    // GET_CHARGE_STATUS, and that operation picks the matching validation step here.
    if (mFragmentState.getmRequestData() != null) {
      if (mFragmentState.getmAPayOperation() == AmazonPayRequest.Operation.PROCESS_CHARGE) {
        mFragmentState.setmAPayOperation(AmazonPayRequest.Operation.PROCESS_CHARGE_VALIDATION);
        ((PaymentPresenter) mPresenter)
            .amazonPayRequest(new AmazonPayRequest(AmazonPayRequest.VALIDATION_REQUEST, mFragmentState
            .getmRequestData()));
      } else if (mFragmentState.getmAPayOperation()
          == AmazonPayRequest.Operation.GET_CHARGE_STATUS) {
        mFragmentState
            .setmAPayOperation(AmazonPayRequest.Operation.GET_CHARGE_STATUS_VALIDATION);
        ((PaymentPresenter) mPresenter)
            .amazonPayRequest(new AmazonPayRequest(AmazonPayRequest.VALIDATION_REQUEST, mFragmentState
            .getmRequestData()));
      }
    }
  }

  @Override
  protected boolean isValid() {
    // Holds back the payment and opens sign-in when not signed in, recording the click so
    // getBalance can repeat it after login. Once login has failed with low memory, the payment
    // goes ahead without sign-in.
    if (!mFragmentState.isAmazonLoggedIn() && !mFragmentState.ismAmazonLoginFailed()) {
      mFragmentState.setmPayClicked(true);
      openLoginPage();
      return false;
    }
    return true;
  }

  @Override
  protected void onCheckOutClick() {
    ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(true);
    ((PaymentActivity) getActivity()).getActivityState().setmRecievedIntent(false);
  }

  @Override
  protected void onPaymentError() {
    if (mView != null) {
      // Re-enables Pay after an error so the user can try again.
      mView.mPayButton.setEnabled(true);
    }
  }

  @Override
  protected void onOlaMoneyError(String message) {
  }

  @Override
  protected void updatePaymentOptionView(PaymentOptionVO paymentOptionVO) {

  }

  @Override
  protected void onPopularOptionSelected() {
  }

  @Override
  protected void onBindView() {
    super.onBindView();
  }

  @Override
  protected Class getViewClass() {
    return AmazonPayView.class;
  }

  @Override
  public void onEvent(Event event) {
    // Responses to presenter requests are matched by the same constants used as request types; any
    // other event type falls through to the parent.
    if (event.getType().equals("AMAZON_PAY_LINK_CLICK_EVENT")) {
      handleLinkOrLogoutClick();
    } else if (event.getType().equals("AMAZON_PAYMENT_INIT_EVENT")) {
      handleChargeProcessInit(((CoreEvent) event).getmExtra());
    } else if (event.getType().equals("PAYMENT_FAILURE_EVENT")) {
      onPaymentFailure();
    } else if (event.getType().equals(AmazonPayRequest.GET_CHARGE_STATUS_REQUEST)) {
      initAmazonChargeStatusPolling(((CoreEvent) event).getmExtra());
    } else if (event.getType().equals(AmazonPayRequest.VALIDATION_REQUEST)) {
      handleValidationLoaded(((CoreEvent) event).getmExtra());
    } else {
      super.onEvent(event);
    }
  }

  @Override
  protected void showCheckOut(PaymentResultVO result) {
    // The result is stored first, because startAmazonPay reads its post data and later steps pass
    // it back to the parent.
    mFragmentState.setmPaymentResultVO(result);
    logTransactionOnHoldEvent();
    startAmazonPay();
  }

  void handleChargeProcessInit(Bundle bundle) {
    // The transaction id is taken out of the bundle, so only the remaining charge response fields
    // are sent for validation. It is kept in state for the charge-status request built in
    // handleValidationLoaded.
    String tyTransId = "TY_TRANSACTION_ID";
    if (bundle.containsKey(tyTransId)) {
      mFragmentState.setmTransactionId(bundle.getString(tyTransId));
      bundle.remove(tyTransId);
    }
    AmazonPayRequest tempRequest;
    tempRequest = new AmazonPayRequest(AmazonPayRequest.VALIDATION_REQUEST, bundle);
    if (mPresenter != null) {
      ((PaymentPresenter) mPresenter).amazonPayRequest(tempRequest);
      // Without a presenter the operation stays PROCESS_CHARGE, so onPresenterReady replays the
      // saved bundle as a charge validation.
      mFragmentState.setmAPayOperation(AmazonPayRequest.Operation.PROCESS_CHARGE_VALIDATION);
    } else {
      mFragmentState.setmRequestData(bundle);
    }
  }

  void handleValidationLoaded(Bundle bundle) {
    // Expects a parcelable AmazonPayResponse under DATA. Clearing the saved request data stops
    // onPresenterReady from sending the same validation again.
    AmazonPayResponse responseData = bundle.getParcelable("DATA");
    mFragmentState.setmRequestData(null);
    // A successful charge validation asks the server to sign a charge-status request. A successful
    // validation at any other step completes the payment.
    if (responseData.isSuccess()) {
      if (mFragmentState.getmAPayOperation()
          == AmazonPayRequest.Operation.PROCESS_CHARGE_VALIDATION) {
        Bundle requestBundle = new Bundle();
        // The signed request is built for the transaction id stored in handleChargeProcessInit.
        // Its response arrives as the GET_CHARGE_STATUS_REQUEST event, which
        // initAmazonChargeStatusPolling handles.
        requestBundle.putString("transactionId", mFragmentState.getmTransactionId());
        requestBundle.putString("transactionIdType", "TRANSACTION_ID");
        requestBundle.putString("operationName", "SIGN_AND_ENCRYPT_GET_CHARGE_STATUS_REQUEST");
        ((PaymentPresenter) mPresenter).amazonPayRequest(new AmazonPayRequest(AmazonPayRequest.GET_CHARGE_STATUS_REQUEST,
            requestBundle));
      } else {
        try {
          onPaymentSuccess();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (responseData.getRedirectUrl() != null) {
      mFragmentState.getmPaymentResultVO().setmPdbfUrl(responseData.getRedirectUrl());
      super.showCheckOut(mFragmentState.getmPaymentResultVO());
    } else {
      onPaymentFailure();
    }
  }

  void handleLinkOrLogoutClick() {
    // Works as a toggle: it opens sign-in when signed out, and otherwise signs out of Amazon,
    // clears the stored balance and shows the wallet as unlinked.
    if (!mFragmentState.isAmazonLoggedIn()) {
      openLoginPage();
    } else {
      if (getActivity() != null) {
        AuthorizationManager.signOut(getActivity(), new Listener<Void, AuthError>() {
          @Override
          public void onSuccess(Void aVoid) {
            // Each callback re-reads the activity and stops if the fragment is no longer attached;
            // UI updates are posted with runOnUiThread.
            final Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                mFragmentState.setmAmazonBalance(null);
                if (mView != null) {
                  mView.updateWalletDetail(false, "");
                }
              }
            });
          }

          @Override
          public void onError(final AuthError authError) {
            final Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                showToast(R.string.message_error);
              }
            });
          }
        });
      }
    }
  }

  void onPaymentSuccess() {
    // For a guest user the Amazon session is signed out before going to success; if sign-out
    // fails, success is shown all the same.
    if (!AppModule.getmModule().isLoggedIn()) {
      if (mFragmentState.isAmazonLoggedIn() && getActivity() != null) {
        AuthorizationManager.signOut(getActivity().getApplicationContext(), new Listener<Void, AuthError>() {
          @Override
          public void onSuccess(Void aVoid) {
            final Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                goToSuccess();
              }
            });
          }

          @Override
          public void onError(AuthError authError) {
            final Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                goToSuccess();
              }
            });
          }
        });
      } else {
        goToSuccess();
      }
    } else {
      goToSuccess();
    }
  }

  void startAmazonPay() {
    try {
      startProgress();
      // Sandbox mode is on only when the property text is exactly true.
      boolean isSandbox = CoreLib.getmPropertyReader().readProperty("amazon_pay_is_sandbox").equals("true");
      // The post data is JSON whose payload field is a query string; its payload, key and iv
      // parameters are decoded into the encrypted request.
      JSONObject onbjectdd = new JSONObject(mFragmentState.getmPaymentResultVO().getmPostData());
      String payLoad = getDecodedQueryParameters(onbjectdd.getString("payload")).get(
          "payload");
      String key =
          getDecodedQueryParameters(onbjectdd.getString("payload")).get(
              "key");
      String iv =
          getDecodedQueryParameters(onbjectdd.getString("payload")).get(
              "iv");
      EncryptedRequest request = new EncryptedRequest(payLoad, key, iv, isSandbox);
      if (getActivity() != null) {
        // When the charge completes, Amazon Pay returns to PaymentActivity through
        // getCompletionIntent.
        AmazonPay.processCharge(getActivity(), UtilMethods.getCustomTabIntent(), getCompletionIntent(),
            request);
      }
      // The step is marked even when no activity was attached; onResume uses it to refresh the
      // balance.
      mFragmentState.setmAPayOperation(AmazonPayRequest.Operation.PROCESS_CHARGE);
    } catch (Exception e) {
      e.printStackTrace();
      stopProgress();
      onPaymentError();
      onPaymentFailure();
    }
  }

  void initAmazonChargeStatusPolling(Bundle bundle) {
    // The server response carries the signed charge-status request as payload, key and iv; a
    // failed response ends with the error toast.
    AmazonPayResponse responseData = bundle.getParcelable("DATA");
    if (responseData.isSuccess()) {
      boolean isSandbox = CoreLib.getmPropertyReader().readProperty("amazon_pay_is_sandbox").equals("true");
      EncryptedRequest request =
          new EncryptedRequest(responseData.getPayload(), responseData.getKey(), responseData.getIv(),
              isSandbox);
      // The operation is set before polling, so if validateChargeStatus later runs with no
      // presenter, onPresenterReady replays it as a charge-status validation.
      mFragmentState.setmAPayOperation(AmazonPayRequest.Operation.GET_CHARGE_STATUS);
      startProgress();
      startAmazonPollingChargeStatus(request);
    } else {
      onPaymentFailure();
    }
  }

  void startAmazonPollingChargeStatus(final EncryptedRequest chargeStatus) {
    if (getActivity() != null) {
      AmazonPay.getChargeStatus(getActivity(), chargeStatus, new APayCallback() {

        @Override
        public void onSuccess(Bundle bundle) {
          GetChargeStatusResponse chargeResponse = GetChargeStatusResponse.fromBundle(bundle);
          // PENDING retries every 2000 ms with no limit; a null response stops polling and reports
          // a failure.
          if (chargeResponse != null
              && chargeResponse.getTransactionStatus() == GetChargeStatusResponse.TransactionStatus.PENDING) {
            // new Handler() binds to the Looper of the thread running this callback, and each
            // retry reuses the same encrypted request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                startAmazonPollingChargeStatus(chargeStatus);
              }
            }, 2000);
          } else if (chargeResponse != null) {
            stopProgress();
            // A final status goes to the server for validation through its verification parameters
            // before success is shown.
            validateChargeStatus(chargeResponse);
          } else {
            stopProgress();
            onPaymentFailure();
          }
        }

        @Override
        public void onError(APayError aPayError) {
          // An SDK error ends polling at once, with no retry.
          stopProgress();
          onPaymentFailure();
        }
      });
    }
  }

  /**
   * Splits an &-separated query into URL-decoded, trimmed key/value pairs, cutting each pair at
   * its first '='. For example, a=1&b=x%20y=z gives a mapped to 1 and b mapped to x y=z. Later
   * duplicate keys overwrite earlier ones, and null or blank input returns null, not an empty map.
   */
  public static Map<String, String> getDecodedQueryParameters(String query)
      throws UnsupportedEncodingException {
    if (query == null || query.trim().length() < 1) {
      return null;
    }

    Map<String, String> decodedQueryParams = new HashMap<>();

    for (String queryParam : query.split("&")) {
      // Each pair must contain '='; with none, indexOf gives -1 and substring throws, which
      // startAmazonPay's catch reports as a failure.
      int indexOfEquals = queryParam.indexOf("=");

      String key = URLDecoder.decode(queryParam.substring(0, indexOfEquals), "UTF-8").trim();

      String value = URLDecoder.decode(queryParam.substring(indexOfEquals + 1), "UTF-8").trim();

      decodedQueryParams.put(key, value);
    }
    return decodedQueryParams;
  }

  /**
   * Progress shows on the view's ProgressButton; with no view attached, these calls do nothing.
   */
  void startProgress() {
    if (mView != null) {
      mView.startProgress();
    }
  }

  void stopProgress() {
    if (mView != null) {
      mView.stopProgress();
    }
  }

  /**
   * Copies every verification parameter into a Bundle for server validation. Like
   * handleChargeProcessInit, it saves the bundle when there is no presenter and leaves the
   * operation at GET_CHARGE_STATUS for onPresenterReady.
   */
  void validateChargeStatus(GetChargeStatusResponse chargeResponse) {
    Bundle params = new Bundle();
    for (Map.Entry<String, String> set : chargeResponse.getVerificationParameters()
        .entrySet()) {
      params.putString(set.getKey(), set.getValue());
    }
    if (mPresenter != null) {
      AmazonPayRequest tempRequest = new AmazonPayRequest(AmazonPayRequest.VALIDATION_REQUEST, params);
      ((PaymentPresenter) mPresenter).amazonPayRequest(tempRequest);
      mFragmentState
          .setmAPayOperation(AmazonPayRequest.Operation.GET_CHARGE_STATUS_VALIDATION);
    } else {
      mFragmentState.setmRequestData(params);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 1001 is the request code that openLoginPage uses for Amazon sign-in. Error types other than
    // LOW_MEMORY change no state, so the next Pay click opens sign-in again.
    if (requestCode == 1001) {
      APayError error = APayError.fromIntent(data);
      if (error != null) {
        // Only LOW_MEMORY marks login as failed, which lets isValid go ahead without login on the
        // next Pay click, so the button is enabled again.
        if (error.getErrorType() == APayError.ErrorType.LOW_MEMORY) {
          mFragmentState.setmAmazonLoginFailed(true);
          onPaymentError();
          Toast.makeText(AppModule.getmModule(), R.string.message_unable_to_fetch_balance,
              Toast.LENGTH_LONG).show();
        }
      } else {
        // Signed in: the balance marks the login and resumes a pending pay click.
        getBalance();
      }
      CoreLogger.i("Amazon Pay", "Response received");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onResume() {
    super.onResume();
    // On return from the charge flow the balance is refreshed; after login, onActivityResult
    // fetches it.
    if (mFragmentState.getmAPayOperation() == AmazonPayRequest.Operation.PROCESS_CHARGE
        || mFragmentState.getmAPayOperation()
        == AmazonPayRequest.Operation.PROCESS_CHARGE_VALIDATION) {
      getBalance();
    }
  }

  private PendingIntent getCompletionIntent() {
    // Amazon Pay returns the user to PaymentActivity through this intent, with STATUS true in its
    // extras.
    Intent i = new Intent(getActivity(), PaymentActivity.class);
    Bundle b = new Bundle();
    b.putBoolean("STATUS", true);
    i.putExtras(b);
    return PendingIntent.getActivity(getActivity(), 0, i, 0);
  }

  void onPaymentFailure() {
    // Uses the application context, so the toast does not depend on the fragment's activity.
    Toast.makeText(AppModule.getmModule(), R.string.payment_error, Toast.LENGTH_LONG).show();
  }

  void goToSuccess() {
    // Calls the parent's showCheckOut directly, because this class's override would start a new
    // charge.
    super.showCheckOut(mFragmentState.getmPaymentResultVO());
  }

  void openLoginPage() {
    if (getActivity() != null) {
      // Marks checkout as initiated before leaving for sign-in; the result comes back to
      // onActivityResult with code 1001.
      if(getActivityState() != null) {
        ((PaymentActivity) getActivity()).getActivityState().setmCheckoutInitiated(true);
      }
      startActivityForResult(AmazonPay.getAuthorizationIntent(getActivity(), UtilMethods.getCustomTabIntent()),
          1001);
    }
  }

  void getBalance() {
    // The merchant id and sandbox flag come from CoreLib properties.
    boolean isSandbox = CoreLib.getmPropertyReader().readProperty("amazon_pay_is_sandbox").equals("true");
    String merchantId = CoreLib.getmPropertyReader().readProperty("amazon_merchant_id");
    GetBalanceRequest request = new GetBalanceRequest(merchantId, isSandbox);
    startProgress();
    if (getActivity() != null) {
      AmazonPay.getBalance(getActivity(), request, new APayCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
          final GetBalanceResponse balanceResponse = GetBalanceResponse.fromBundle(bundle);
          if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The balance is stored only when present, but any successful callback shows the
                // wallet as linked, even with no balance.
                if (balanceResponse != null && balanceResponse.getBalance() != null) {
                  mFragmentState.setmAmazonBalance(balanceResponse.getBalance());
                }
                if (mView != null) {
                  mView.updateWalletDetail(true,
                      balanceResponse != null ? balanceResponse.getBalance() : null);
                  stopProgress();
                  // Repeats the Pay click that isValid held back for sign-in, then clears the flag
                  // so it runs only once.
                  if (mFragmentState.ismPayClicked()) {
                    mView.onPayClick();
                    mFragmentState.setmPayClicked(false);
                  }
                }
              }
            });
          }
        }

        @Override
        public void onError(APayError aPayError) {
          if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // A balance error is shown as signed out, with an empty balance.
                mFragmentState.setmAmazonBalance(null);
                if (mView != null) {
                  mView.updateWalletDetail(false, "");
                  stopProgress();
                }
              }
            });
          }
        }
      });
    }
  }


}
