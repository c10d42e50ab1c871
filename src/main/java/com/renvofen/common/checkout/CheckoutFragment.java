/*
 * Runs the payment step of a booking checkout, then shows a booked-ticket page on success or backs
 * out on failure. After the view binds, a payment-gateway charge summary may be shown first, with
 * a click starting payment; otherwise payment starts at once. initPayment then chooses, by payment
 * method, the Dortarix browser or card SDK, a direct URL load, or the view's own order-result
 * load. Outcomes come back through the browser callback, the transaction-init listener and
 * app-wide payment events, and the Dortarix path also stores them as flags in AppLocalStore so
 * that a later initPayment or onResume can act on them.
 */
package com.renvofen.common.checkout;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.common.bookedticket.BookedTicketFragment;
import com.renvofen.common.checkout.payment.PaymentActivity;
import com.renvofen.common.checkout.payment.carddetail.CardPaymentArgument;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.activities.FragmentStackActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.RetainViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TuneAttributionUtil;
import com.renvofen.utils.UtilMethods;

import in.dortarix.ec.sdk.api.Environment;
import in.dortarix.ec.sdk.api.ExpressCheckoutService;
import in.dortarix.ec.sdk.api.core.AbstractPayment;
import in.dortarix.ec.sdk.api.core.CardPayment;
import in.dortarix.ec.sdk.api.core.SavedCardPayment;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Generic over the view type, but every method casts mView to CheckoutView, so V must be
 * CheckoutView or a subclass. Payment outcomes broadcast through AppModule reach it via onEvent.
 */
public class CheckoutFragment<V extends CheckoutView> extends RetainViewStateFragment<V, ViewState> implements EventListener {

	public static final String TAG = CheckoutFragment.class.getSimpleName();

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Filled by initBrowserParam and passed to DortarixSafeBrowser.start on the net-banking path;
	 * the card path builds its own BrowserParams instead.
	 */
	BrowserParams mDortaRixBrowserParams;

	/**
	 * Host activity, taken in onBindView and fetched again by the callbacks when null. Its
	 * activity state holds the checkout-initiated flag that stops the browser from being launched
	 * twice.
	 */
	PaymentActivity mPaymentActivity;

	/**
	 * Read once from the success_url property by getEndUrls and cached here.
	 */
	String mSuccessUrl;

	@Override
	protected Class getViewClass() {
		return CheckoutView.class;
	}

	/**
	 * With a gateway charge, the summary's click listener swaps to the web view and starts
	 * payment, so payment waits for the user; without one, checkPGCharge starts it right away.
	 * Listeners are registered before checkPGCharge, so they are in place before any payment
	 * begins.
	 */
	@Override
	protected void onBindView() {

		((CheckoutView) mView).updateHeight(getArgs().mPaymentType);
		((CheckoutView) mView).setClickListener(view -> {
			((CheckoutView) mView).mWebView.setVisibility(View.VISIBLE);
			((CheckoutView) mView).pgChargesLayout.setVisibility(View.GONE);
			initPayment();
		});

		mPaymentActivity = (PaymentActivity) getActivity();

		// Listen for the payment status events
		AppModule.getmModule().addEventListener("PAYMENT_STATUS_EVENT", this);
		AppModule.getmModule().addEventListener("PAYMENT_FAILURE_EVENT", this);
		AppModule.getmModule().addEventListener("PAYMENT_SUCCESSFUL_EVENT", this);

		checkPGCharge();

		updatePageToGTM(getArgs().getmThankYouPageVO().getmType());
	}

	private void checkPGCharge() {
		if (getArgs().mPaymentResult.isHasPgCharge()) {
			double tempTotalFare = 0.0;
			// Prefers the RTC payable fare when it is positive. For example, an RTC fare of 0 and
			// a payable fare of 900 give 900, shown as 900.0 next to the charge and the ticket
			// quantity.
			int payableFare = getArgs().getmOrderDetails().getmBookingVO().getRtcPayableFare() > 0 ? getArgs().getmOrderDetails().getmBookingVO().getRtcPayableFare() : getArgs().getmOrderDetails().getmBookingVO().getmPayableFare();
			tempTotalFare += payableFare;

			((CheckoutView) mView).mWebView.setVisibility(View.GONE);
			((CheckoutView) mView).pgChargesLayout.setVisibility(View.VISIBLE);
			((CheckoutView) mView).showPgCharges(getArgs().mPaymentResult.getPgCharge(), tempTotalFare, getArgs().getmThankYouPageVO().getmQuantity());
			((CheckoutView) mView).setPaymentType(getArgs().mPaymentResult.getPgMethodName());
		} else {
			((CheckoutView) mView).mWebView.setVisibility(View.VISIBLE);
			((CheckoutView) mView).pgChargesLayout.setVisibility(View.GONE);
			initPayment();
		}
	}

	void initPayment() {
		String paymentType = getArgs().getmThankYouPageVO().getmPaymentMethod();
		// Card and net-banking payments use Dortarix when the arguments allow it, or when an
		// earlier checkout stored the flag as true.
		if ((paymentType.equals("cc") || paymentType.equals("nb"))
		    && (getArgs().isDortarixApplicable || AppLocalStore.getBoolean("dortarix", false))) {
			// On first entry the browser is launched. On a later entry, such as the confirm click
			// after returning, the stored flags decide: success shows the thank-you page, an abort
			// runs the failure path, and with neither flag set nothing happens.
			if (!mPaymentActivity.getActivityState().ismCheckoutInitiated()) {
				initDortaRixBrowser(getArgs().mPaymentResult.getmEndPoint());
			} else {

				if (AppLocalStore.getBoolean("DORTARIX_PAYMENT_SUCCESS", false)) {
					clearFragmentStackAndShowThankYouPage();
				} else if (AppLocalStore.getBoolean("DORTARIX_TRANSACTION_ABORTED", false)) {
					onPaymentFailure();
				}
			}
			// The "dortarix" flag is set only after the branch runs. On the first call it still
			// holds the value from any previous checkout, so it can decide this branch before this
			// line stores true.
			AppLocalStore.put("dortarix", true);
		} else if (paymentType.equals("upi") || paymentType.equals("amazonpay") || paymentType.equals("tez")) {
			// UPI-type methods load the pay-by URL from the payment result. With no such URL, the
			// booking is treated as complete and the thank-you page is shown at once.
			if (getArgs().mPaymentResult.getmPdbfUrl() != null) {
				((CheckoutView) mView).loadUrl(getArgs().mPaymentResult.getmPdbfUrl());
			} else {
				clearFragmentStackAndShowThankYouPage();
			}
		} else {
			// Setting Order Result and loading url in Webview according to check out type
			((CheckoutView) mView).showLoading();
			((CheckoutView) mView).setOrderResult(getArgs().mPaymentResult);
			// The order result is set on the view before either load call. Loyalty and coupon
			// payments use loadUrl() with no argument, and all other methods use load().
			if (paymentType.equals("loyalty") || paymentType.equals("pdbf_coupons")) {
				((CheckoutView) mView).loadUrl();
			} else {
				((CheckoutView) mView).load();
			}
			// Resetting the flag here keeps a later card or net-banking checkout off the Dortarix
			// path unless its own arguments ask for it.
			AppLocalStore.put("dortarix", false);
		}
	}

	/**
	 * Dortarix parameters
	 *
	 * @param url
	 */
	void initBrowserParam(String url) {
		// Replaces any earlier params object, so each call starts from a fresh set built from the
		// current arguments.
		mDortaRixBrowserParams = new BrowserParams();
		String merchantId = getArgs().mPaymentResult.getmMerchantId();
		String clientId = CoreLib.getmPropertyReader().readProperty("dortarix_client_id");
		mDortaRixBrowserParams.setMerchantId(merchantId);
		mDortaRixBrowserParams.setClientId(clientId);

		// Order id and transaction id both take the transaction id
		String transactionId = getArgs().mPaymentResult.getmTxnId();
		// Dortarix sees the transaction id as the order id too. The booking's own order id and token
		// are stored separately in initDortaRixBrowser.
		mDortaRixBrowserParams.setOrderId(getArgs().mPaymentResult.getmTxnId());
		mDortaRixBrowserParams.setTransactionId(transactionId);

		// The integer payable fare is sent as a two-decimal string, so 1250 becomes "1250.00". The
		// phone number also serves as the customer id.
		mDortaRixBrowserParams.setAmount(getArgs().getmOrderDetails().getmBookingVO().getmPayableFare() + ".00");
		mDortaRixBrowserParams.setCustomerId(getArgs().getmOrderDetails().getmCustomerPhoneNumber());
		mDortaRixBrowserParams.setCustomerEmail(getArgs().getmOrderDetails().getmCustomerEmail());
		mDortaRixBrowserParams.setCustomerPhoneNumber(getArgs().getmOrderDetails().getmCustomerPhoneNumber());

		// requireNonNull throws if the fragment has no activity, so this must run while the
		// fragment is attached.
		int bgColor = Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorPrimary);
		ColorDrawable colorDrawable = new ColorDrawable(bgColor);
		mDortaRixBrowserParams.setActionBarBackgroundColor(colorDrawable);
		mDortaRixBrowserParams.setDisplayHomeAsUpEnabled(true);

		mDortaRixBrowserParams.setUrl(url);

		// The browser opens the gateway endpoint passed in as url and posts the URL-encoded data
		// from the payment result.
		mDortaRixBrowserParams.setPostData(getArgs().mPaymentResult.getmPostDataUrlEncoded());
	}

	void initDortaRixBrowser(String url) {
		// Set before anything is launched, so a second initPayment call takes the outcome branch
		// instead of opening the browser again.
		mPaymentActivity.getActivityState().setmCheckoutInitiated(true);
		// Stored so that clearFragmentStackAndShowThankYouPage can fill in the new order id and
		// token when the thank-you data lacks them.
		AppLocalStore.put("DORTARIX_ORDER_ID", getArgs().mPaymentResult.getmOrderId());
		AppLocalStore.put("DORTARIX_ORDER_TOKEN", getArgs().mPaymentResult.getmOrderToken());

		initBrowserParam(url);

		if (getArgs().getmThankYouPageVO().getmPaymentMethod().equals("cc")) {

			//Call only if it is a card
			initDortaRixCardPayment();
		} else {
			// For net banking, the browser watches for the end URL patterns and reports the result
			// through mCallBack.
			DortarixSafeBrowser.setEndUrls(getEndUrls());
			DortarixSafeBrowser.start(mPaymentActivity, mDortaRixBrowserParams, mCallBack);
		}
	}

	/**
	 * Uses DORTARIX for making card payment
	 */
	void initDortaRixCardPayment() {

		CardPaymentArgument cardPaymentArgument = this.getArgs().mCardArgument;

		String gatewayUrl = CoreLib.getmPropertyReader().readProperty("dortarix_api_url");
		// A dortarix_api_url property overrides the gateway; without it the SDK's production
		// environment is used, together with the merchant id.
		Environment.configure(gatewayUrl != null ? gatewayUrl : Environment.PRODUCTION, this.getArgs().mPaymentResult.getmMerchantId());

		AbstractPayment payment;
		// A saved card sends only its token and CVV. A new card sends the full card details plus
		// whether it should be saved.
		if (cardPaymentArgument.isSavedCard()) {
			SavedCardPayment savedCardPayment = new SavedCardPayment();
			savedCardPayment.setCardToken(cardPaymentArgument.getmCardToken()).
			    setAuthType("").
			    setCardSecurityCode(cardPaymentArgument.getmCardCvv());
			payment = savedCardPayment;
		} else {
			CardPayment cardPayment = new CardPayment();

			cardPayment.setNameOnCard(cardPaymentArgument.getmCardHolderName()).
			    setCardNumber(cardPaymentArgument.getmCardNumber()).
			    setCardExpMonth(cardPaymentArgument.getmCardExpMonth()).
			    setCardExpYear(cardPaymentArgument.getmCardExpYear()).
			    setAuthType("").setCardSecurityCode(cardPaymentArgument.getmCardCvv());

			cardPayment.shouldSaveCard(cardPaymentArgument.ismShouldSave());
			payment = cardPayment;
		}

		// These params only style the browser's action bar; the amount and customer fields from
		// initBrowserParam are not passed to this call.
		BrowserParams browserParams = new BrowserParams();

		int bgColor = Objects.requireNonNull(getActivity()).getResources().getColor(R.color.colorPrimary);
		ColorDrawable colorDrawable = new ColorDrawable(bgColor);
		browserParams.setActionBarBackgroundColor(colorDrawable);
		browserParams.setDisplayHomeAsUpEnabled(true);

		// As in initBrowserParam, the transaction id serves as the order id. Results come back
		// through mCallBack, and failures to start come through mTxnInitListener.
		payment.setOrderId(getArgs().mPaymentResult.getmTxnId())
		    .setEndUrlRegexes(getEndUrls())
		    .startPayment(getActivity(), browserParams, mCallBack, mTxnInitListener);

	}

	/**
	 * call back function called by the dortarix browser
	 */
	BrowserCallback mCallBack = new BrowserCallback() {

		@Override
		public void onWebViewReady(WebView webView) {
			Log.d(TAG, "onWebViewReady: url " + webView.getUrl());
		}

		@Override
		public void endUrlReached(WebView webView, JSONObject jsonObject) {
			Log.d("Fragment", "End url reached");
			// The browser is closed first. The outcome handling is then posted to the UI thread,
			// because it pushes or pops fragments.
			DortarixSafeBrowser.exit();
			if (mPaymentActivity == null) {
				mPaymentActivity = (PaymentActivity) getActivity();
			}

			if (mPaymentActivity != null) {
				mPaymentActivity.runOnUiThread(() -> {
					try {
						// Only a URL containing the configured success_url counts as success. Any
						// other end URL, for example one matching .*pgfailure.*, stores an abort
						// and runs the failure path. Any exception, such as a missing url key, is
						// only printed, and the screen stays as it is.
						if (jsonObject.getString("url").contains(getEndUrls()[0])) {
							GodelTracker.getInstance().trackPaymentStatus(getArgs().mPaymentResult.getmTxnId(), GodelTracker.SUCCESS);
							AppLocalStore.put("DORTARIX_PAYMENT_SUCCESS", true);
							clearFragmentStackAndShowThankYouPage();
						} else {
							GodelTracker.getInstance().trackPaymentStatus(getArgs().mPaymentResult.getmTxnId(), GodelTracker.FAILURE);
							AppLocalStore.put("DORTARIX_TRANSACTION_ABORTED", true);
							onPaymentFailure();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});

			}
		}

		@Override
		public void onTransactionAborted(JSONObject jsonObject) {
			// The flag is stored before the UI-thread hop, so even with no activity available the
			// abort is seen by the next onResume or initPayment.
			AppLocalStore.put("DORTARIX_TRANSACTION_ABORTED", true);
			GodelTracker.getInstance().trackPaymentStatus(getArgs().mPaymentResult.getmTxnId(), GodelTracker.FAILURE);
			DortarixSafeBrowser.exit();
			Toast.makeText(AppModule.getmModule(), "Transaction cancelled.", Toast.LENGTH_LONG).show();
			if (mPaymentActivity == null) {
				mPaymentActivity = (PaymentActivity) getActivity();
			}
			if (mPaymentActivity != null) {
				mPaymentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							onPaymentFailure();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

		@Override
		public void onPageStarted(WebView webView, String URL) {
			super.onPageStarted(webView, URL);
		}

	};

	ExpressCheckoutService.TxnInitListener mTxnInitListener = new ExpressCheckoutService.TxnInitListener() {

		@Override
		public void onTxnInitResponse(ExpressCheckoutService.ExpressCheckoutResponse response) {
			Log.i("ExpressCheckout:init", response.toString());
		}

		@Override
		public void initError(Exception exception, ExpressCheckoutService.ExpressCheckoutResponse response) {
			if (exception != null) {
				exception.printStackTrace();
			}
			if (response != null) {
				Log.i("ExpressCheckout:error", response.response.toString());
			}
			// The card payment never started, so it ends as an aborted one does.
			AppLocalStore.put("DORTARIX_TRANSACTION_ABORTED", true);
			if (mPaymentActivity == null) {
				mPaymentActivity = (PaymentActivity) getActivity();
			}
			if (mPaymentActivity != null) {
				mPaymentActivity.runOnUiThread(() -> onPaymentFailure());
			}
		}

		@Override
		public void beforeInit() {

		}
	};

	/**
	 * Broadcasts PAYMENT_STATUS_EVENT, which this fragment also listens for. When onEvent receives
	 * it, it records a failed transaction, pops the back stack and dispatches
	 * PAYMENT_FAILURE_EVENT. super.onBackPressed runs after that dispatch.
	 */
	void onPaymentFailure() {
		Bundle data = new Bundle();
		data.putString("DATA", "PAYMENT_FAILURE_EVENT");
		UtilMethods.showToast(R.string.payment_error, AppModule.getmModule());
		CoreEvent event = new CoreEvent("PAYMENT_STATUS_EVENT", data);
		AppModule.getmModule().dispatchEvent(event);
		// A failed card payment where Dortarix was used, but the arguments did not request it,
		// finishes the whole activity rather than just popping the fragment. Because of line 117,
		// the stored "dortarix" flag can be true even when isDortarixApplicable is false.
		if (getArgs().getmThankYouPageVO().getmPaymentMethod().equals("cc")
		    && AppLocalStore.getBoolean("dortarix", false)
		    && !getArgs().isDortarixApplicable) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume runs the failure path while an abort flag, stored by the browser callbacks
		// or the init listener, reads true.
		if (AppLocalStore.getBoolean("DORTARIX_TRANSACTION_ABORTED", false)) {
			onPaymentFailure();
		}
	}

	private void updatePageToGTM(String type) {
		String pageType;
		// The match ignores case, so "Hotel" maps to hotel. Any type other than bus, hotel or tour
		// is reported as activity.
		if (type.equalsIgnoreCase("BUS")) {
			pageType = "bus";
		} else if (type.equalsIgnoreCase("HOTEL")) {
			pageType = "hotel";
		} else if (type.equalsIgnoreCase("TOUR")) {
			pageType = "tour";
		} else {
			pageType = "activity";
		}
		TagManagerUtil.pushPageDetails(AppModule.getmModule(), getTitle(), pageType, "other", 0, 0, 0, "checkout_webview");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registrations in onBindView and restoreViewState, so a destroyed view
		// stops receiving payment events.
		AppModule.getmModule().removeEventListener("PAYMENT_STATUS_EVENT", this);
		AppModule.getmModule().removeEventListener("PAYMENT_FAILURE_EVENT", this);
		AppModule.getmModule().removeEventListener("PAYMENT_SUCCESSFUL_EVENT", this);
	}

	@Override
	public void restoreViewState(ViewState viewState) {
		super.restoreViewState(viewState);
		// The listeners are registered again because onDestroyView removed them. The order result
		// is then put back on the recreated view.
		AppModule.getmModule().addEventListener("PAYMENT_STATUS_EVENT", this);
		AppModule.getmModule().addEventListener("PAYMENT_FAILURE_EVENT", this);
		AppModule.getmModule().addEventListener("PAYMENT_SUCCESSFUL_EVENT", this);

		//Setting order result to the screen
		((CheckoutView) mView).setOrderResult(getArgs().mPaymentResult);
	}

	/**
	 * Logs the purchase to attribution and tag manager, then pushes BookedTicketFragment, tagged
	 * booked_ticket, into the container view with the thank-you data as its DATA argument.
	 */
	void clearFragmentStackAndShowThankYouPage() {
		TuneAttributionUtil.logCheckoutFlowEvent(getArgs().getmOrderDetails(), "purchase", "");
		BackstackUtils.FragmentTransaction fragmentTransaction = new BackstackUtils.FragmentTransaction();
		TagManagerUtil.pushTransactionDetails(AppModule.getmModule(), getArgs().getmOrderDetails(), true, 0);
		TagManagerUtil.pushPurchaseEvent(AppModule.getmModule(), getArgs().getmOrderDetails());
		Bundle arguments = new Bundle();
		ThankYouPageVO thankYouPage = getArgs().getmThankYouPageVO();

		// Fall back to the order stored when the Dortarix checkout was started
		if (thankYouPage.getActualNewOrderId() == null || thankYouPage.getActualNewOrderToken() == null) {
			if (!AppLocalStore.getString("DORTARIX_ORDER_ID", "").isEmpty()) {
				thankYouPage.setmNewOrderId(AppLocalStore.getString("DORTARIX_ORDER_ID", thankYouPage.getmOrderId()));
				thankYouPage.setmNewOrderToken(AppLocalStore.getString("DORTARIX_ORDER_TOKEN", thankYouPage.getmOrderToken()));
			}
		}
		arguments.putParcelable("DATA", thankYouPage);
		fragmentTransaction.mParameters = arguments;
		fragmentTransaction.mTag = "booked_ticket";
		fragmentTransaction.mFragmentClass = BookedTicketFragment.class;
		fragmentTransaction.mFrameId = R.id.container_view;
		push(fragmentTransaction);
	}

	@Override
	public void onEvent(Event event) {
		// mFirebaseAnalytics is set in onCreate, so onCreate must run before this event arrives.
		// The purchase is logged in INR with the total fare, and the order id serves as the
		// transaction id.
		if (event.getType().equals("PAYMENT_SUCCESSFUL_EVENT")) {

			Bundle purchaseBundle = new Bundle();
			purchaseBundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
			purchaseBundle.putDouble(FirebaseAnalytics.Param.VALUE, getArgs().getmOrderDetails().getmBookingVO().getmFareDetail().getmTotalFare());
			purchaseBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, getArgs().getmOrderDetails().getmId());
			purchaseBundle.putString(FirebaseAnalytics.Param.COUPON, getArgs().getmOrderDetails().getmBookingVO().getmAppliedCoupon());
			purchaseBundle.putString(FirebaseAnalytics.Param.ORIGIN, this.getArgs().getmThankYouPageVO().getmFromCity());
			purchaseBundle.putString(FirebaseAnalytics.Param.DESTINATION, this.getArgs().getmThankYouPageVO().getmToCity());
			purchaseBundle.putString(FirebaseAnalytics.Param.START_DATE, this.getArgs().getmThankYouPageVO().getmDateFirst());
			purchaseBundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, this.getArgs().getmThankYouPageVO().getmNumberOfPeople());
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, purchaseBundle);

			clearFragmentStackAndShowThankYouPage();
		} else if (!event.getType().equals("PAYMENT_FAILURE_EVENT")) {
			TagManagerUtil.pushTransactionDetails(AppModule.getmModule(), getArgs().getmOrderDetails(), false, 0);

			// The activity may already be gone at this point
			if (getActivity() != null && !((FragmentStackActivity) getActivity()).isActivityDestroyed()) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
			CoreEvent coreEvent = new CoreEvent("PAYMENT_FAILURE_EVENT", null);
			AppModule.getmModule().dispatchEvent(coreEvent);
		}

	}

	/**
	 * Reads the parcelable stored under ARGUMENTS on each call. A fragment created without an
	 * arguments bundle throws here.
	 */
	CheckOutArguments getArgs() {
		return getArguments().getParcelable("ARGUMENTS");
	}

	String[] getEndUrls() {
		if (mSuccessUrl == null) {
			mSuccessUrl = CoreLib.getmPropertyReader().readProperty("success_url");
		}
		// The first entry is the configured success URL, which endUrlReached uses as its success
		// marker. The remaining entries are regexes for the site's success, payment-failure and
		// checkout pages. Each call returns a new array.
		return new String[] {mSuccessUrl, ".*renvofen\\.com/success.*", ".*pgfailure.*", ".*renvofen\\.com/checkout/.*"};
	}

	@Override
	protected String getTitle() {
		return getString(R.string.label_payment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required for onPrepareOptionsMenu to be called, where the offer menu item is hidden on
		// this screen.
		this.setHasOptionsMenu(true);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());

	}

	public static final int AMAZON_PAY_REQUEST = 1001;

	public static final int AMAZON_PAY_SUCCESS_REQUEST = 1002;

	public static final int AMAZON_PAY_FAILURE_REQUEST = 1003;

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem offerMenu = menu.findItem(R.id.menu_offer);
		if (offerMenu != null) {
			offerMenu.setVisible(false);
		}

	}

}
