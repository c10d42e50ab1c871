/*
 * Base fragment for a checkout payment screen. It splits the chosen payment method's options into
 * popular and offer lists, reacts to bus events that carry the user's choice, and on checkout asks
 * the presenter to observe a payment built from the arguments and the fragment state. When the
 * presenter's result event arrives, success replaces this fragment with the checkout fragment. On
 * failure the error is shown, and for type 1 orders failing with a "gds_hold" error the activity
 * finishes with a back-navigation result. Listeners are held in two tiers, global ones from
 * onCreate to onDestroy and view ones from binding to onDestroyView, and mFragmentState carries
 * the selected option across state save and restore.
 */
package com.renvofen.common.checkout.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.common.checkout.CheckOutArguments;
import com.renvofen.common.checkout.CheckoutFragment;
import com.renvofen.common.checkout.payment.searchdialog.SearchBankDialog;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.tycorelib.activities.FragmentStackActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TuneAttributionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses choose the concrete view state, view and fragment state types, and fill in the
 * abstract hooks at the bottom; the presenter type is fixed to PaymentPresenter.
 */
public abstract class PaymentFragment<VS extends ViewState, V extends PaymentView, FS extends PaymentFragmentState> extends ViewStateFragment<V, PaymentPresenter<V>, VS, FS> implements EventListener {
    /**
     * Registers and unregisters this fragment as an event listener, so each add call below has a
     * matching remove call in a later lifecycle callback.
     */
    PaymentEventHelper mEventHelper = new PaymentEventHelper();
    /**
     * Created by the subclass in initiateFragmentState or handed back by restoreFragmentState; it
     * holds the selected option (mPaymentMethod), the popular lists, the VPA and the card argument
     * read by the methods below.
     */
    protected FS mFragmentState;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * On bind view set events
     */
    @Override
    protected void onBindView() {
        // Must run first, because setPopularList and the view event handlers write into
        // mFragmentState.
        initiateFragmentState();
        mEventHelper.addViewEvents(this);
        setPopularList();
    }

    @Override
    protected String getTitle() {
        return getArgs().getmPaymentMethod().getmName();
    }

    /**
     * Splits the method's options into lists. For options [A with offer, B popular, C privilege, D
     * popular] the offer list is [A], the popular list is [D, B] and the privilege list is [C],
     * giving a final popular list of [C, D, B]. An option with an offer goes only to the offer
     * list, even if it is popular. Options with no offer that are neither popular nor privilege
     * are dropped. A null or empty option list leaves the state untouched.
     */
    void setPopularList() {
        PaymentMethodVO paymentMethodVO = getArgs().mPaymentMethod;
        if (paymentMethodVO.getmPaymentOptions() != null && !paymentMethodVO.getmPaymentOptions().isEmpty()) {
            List<PaymentOptionVO> popularOptions = new ArrayList<>();
            List<PaymentOptionVO> privilegeOptions = new ArrayList<>();
            List<PaymentOptionVO> paymentOptionWithOffer = new ArrayList<>();
            for (PaymentOptionVO paymentOption : paymentMethodVO.getmPaymentOptions()) {
                if (paymentOption.getmOffer() != null) {
                    paymentOptionWithOffer.add(paymentOption);
                } else if (paymentOption.isPopular() && !paymentOption.isPrivilege()) {
                    // Inserting at index 0 reverses the source order inside each list.
                    popularOptions.add(0, paymentOption);
                } else if (paymentOption.isPrivilege()) {
                    privilegeOptions.add(0, paymentOption);
                }
            }
            // privilege options are listed ahead of the other popular ones
            popularOptions.addAll(0, privilegeOptions);
            // The offer list is stored separately and is never merged into the popular list.
            mFragmentState.setmPopularMethods(popularOptions);
            mFragmentState.setmPopularMethodsWithOffers(paymentOptionWithOffer);
        }
    }

    /**
     * On fragment create initiate event helper for constant events and firebase analytics
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed only in onDestroy, so these listeners stay
        // registered while the view is destroyed and rebuilt.
        mEventHelper.addGlobalEvents(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());
    }


    /**
     * On destroy view remove view events
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View listeners are dropped with the view and added again in onBindView or
        // restoreViewState, which avoids registering the same listener twice.
        mEventHelper.removeViewEvents(this);
    }

    /**
     * On destroy remove global events
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventHelper.removeGlobalEvents(this);
    }


    /**
     * Add view specific listeners
     *
     * @param viewState
     */
    @Override
    public void restoreViewState(VS viewState) {
        // A restored view skips the normal binding path, so listeners are re-added here and the
        // option kept in the state is drawn again.
        super.restoreViewState(viewState);
        mEventHelper.addViewEvents(this);
        updatePaymentOptionView(mFragmentState.mPaymentMethod);
    }


    /**
     * Called when the presenter is created.
     */
    @Override
    protected final void onCreatePresenter() {
        // Final, so subclasses react to presenter creation only through onPresenterReady.
        onPresenterReady();
    }

    /**
     * Returns presenter class.
     *
     * @return Presenter class.
     */
    @Override
    protected final Class getPresenterClass() {
        return PaymentPresenter.class;
    }

    @Override
    protected FS saveFragmentState() {
        // The same state object is handed to the framework, not a copy, so later edits to
        // mFragmentState are the ones that get saved.
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(FS fragmentState) {
        mFragmentState = fragmentState;
    }


    /**
     * Handling events
     *
     * @param event
     */
    @Override
    public void onEvent(Event event) {
        // Dispatches on the event type string; any type not listed here is ignored.
        String type = event.getType();
        if (type.equals("CHECKOUT_CLICK_EVENT")) {
            // Nothing happens on checkout unless the subclass reports its input as valid.
            if (isValid()) {
                // If an option is selected and its type is "olamoney_wallet", the presenter first
                // checks registration, and the payment starts only when OLAMONEY_ACCOUNT_VERIFY
                // comes back. Any other selected type, or no selection at all (the outer else),
                // starts the payment at once.
                if (mFragmentState.getmPaymentMethod() != null)
                    if (mFragmentState.getmPaymentMethod().getmType().equalsIgnoreCase("olamoney_wallet")
                            ) {
                        ((PaymentPresenter) mPresenter).checkUserOlaMoneyRegistered(getArgs().getmThankYouPageVO().getmOrderToken(), getArgs().isPgOffer);

                    } else {

                        // The subclass hook runs before the payment bundle is built, so any state
                        // it sets is included in getPaymentDetails.
                        onCheckOutClick();
                        ((PaymentPresenter) mPresenter).observePayment(getPaymentDetails());
                        if (getArgs().getmPaymentMethod().getmType().equals("wallet")) {
                            if (mFragmentState.getmPaymentMethod().getmOffer() != null){
                                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets with offer selected","");
                            } else{
                                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets without offer selected","");
                            }
                        }
                        // The stored order id and token are reset to empty strings each time a
                        // payment is started.
                        AppLocalStore.put("DORTARIX_ORDER_ID","");
                        AppLocalStore.put("DORTARIX_ORDER_TOKEN","");
                        TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Pay securely selected","");
                    }
                else {
                    onCheckOutClick();
                    ((PaymentPresenter) mPresenter).observePayment(getPaymentDetails());
                    if (getArgs().getmPaymentMethod().getmType().equals("wallet")) {
                        if (mFragmentState.getmPaymentMethod().getmOffer() != null){
                            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets with offer selected","");
                        } else {
                            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets without offer selected","");
                        }
                    }
                    AppLocalStore.put("DORTARIX_ORDER_ID","");
                    AppLocalStore.put("DORTARIX_ORDER_TOKEN","");
                    TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Pay securely selected","");
                }
            }
        } else if (type.equals("POPULAR_OPTION_SELECTED")) {
            // The option is stored and drawn first, then the subclass is told that it came from
            // the popular list.
            onPaymentOptionSelected((PaymentOptionVO) ((CoreEvent) event).getmExtra().getParcelable("DATA"));
            onPopularOptionSelected();
        } else if (type.equals("OTHER_PAYMENT_OPTION_CLICK")) {
            showOtherOptionDialog();
        } else if (type.equals("PAYMENT_OPTION_SELECTED")) {
            onPaymentOptionSelected((PaymentOptionVO) ((CoreEvent) event).getmExtra().getParcelable("DATA"));
        } else if (type.equals("PAYMENT_REQUEST_COMPLETE_EVENT")) {
            // Result of the payment the presenter was asked to observe; a null payload is handled
            // as a generic error.
            handlePaymentRequestResponse((PaymentResultVO) ((CoreEvent) event).getmExtra().getParcelable("DATA"));
        } else if (type.equals("OLAMONEY_ACCOUNT_VERIFY")) {
            handleOlaMoneyRequest((ResponseVO) ((CoreEvent) event).getmExtra().getParcelable("DATA"));
        }
    }

    /**
     * A null response gives a generic error toast and the error hook. A success runs the same
     * steps as a direct checkout. A failure passes the customer's phone number to onOlaMoneyError.
     */
    private void handleOlaMoneyRequest(ResponseVO responseVO) {
        if (responseVO == null) {
            showToast(R.string.message_error);
            onPaymentError();
        } else {
            if (responseVO.ismSuccess()) {

                onCheckOutClick();

                ((PaymentPresenter) mPresenter).observePayment(getPaymentDetails());

                if (getArgs().getmPaymentMethod().getmType().equals("wallet")) {
                    if (mFragmentState.getmPaymentMethod().getmOffer() != null){
                        TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets with offer selected","");
                    } else {
                        TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "wallets without offer selected","");
                    }
                }
                AppLocalStore.put("DORTARIX_ORDER_ID","");
                AppLocalStore.put("DORTARIX_ORDER_TOKEN","");
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "Pay securely selected","");
            } else {
                onOlaMoneyError(getArgs().mOrderDetails.getmCustomerPhoneNumber());
            }

        }
    }

    /**
     * Logs the attribution event with the selected option's name, or with an empty name when
     * nothing is selected. It then pushes payment details under a checkout-option label picked
     * from the order type: 1 gives bus, 2 gives hotel, and any other value gives package.
     */
    protected void logTransactionOnHoldEvent() {
        if (mFragmentState.mPaymentMethod != null) {
            TuneAttributionUtil.logCheckoutFlowEvent(getArgs().getmOrderDetails(), "added_payment_info", mFragmentState.mPaymentMethod.getmName());
        } else {
            TuneAttributionUtil.logCheckoutFlowEvent(getArgs().getmOrderDetails(), "added_payment_info", "");
        }
        String checkoutOption;
        if (getArgs().getmOrderDetails().getmType() == 1)
            checkoutOption = "bus_checkoutOption";
        else if (getArgs().getmOrderDetails().getmType() == 2) {
            checkoutOption = "hotel_checkoutOption";
        } else
            checkoutOption = "package_checkoutOption";
        // A failure while pushing the details is caught and printed, so the payment flow
        // continues.
        try {
            TagManagerUtil.pushPaymentDetails(AppModule.getmModule(), getArgs().getmPaymentMethod(), mFragmentState.mPaymentMethod, 0, 0, checkoutOption, getActivityState().getmOrderDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the counter that checkIfHoldFailue increments on each hold failure.
        AppLocalStore.put("PAY_ATTEMPTS", 0);
    }


    /**
     * Called on a successful payment result. It logs the hold event, updates the arguments and
     * activity state with the new order, and swaps this fragment for the checkout fragment.
     */
    protected void showCheckOut(PaymentResultVO paymentResultVO) {
        logTransactionOnHoldEvent();

        BackstackUtils.FragmentTransaction transaction;
        FragmentStackActivity activity = ((FragmentStackActivity) getActivity());
        transaction = new BackstackUtils.FragmentTransaction();
        Bundle bundle = new Bundle();

        PaymentArguments args = getArgs();
        // Copies the coupon discount and applied coupon from the activity state into the
        // arguments, so the checkout fragment sees the coupon the activity currently holds.
        args.getmOrderDetails().getmBookingVO().getmFareDetail().setmCouponDiscountAmount(getActivityState().getmOrderDetail().getmBookingVO().getmFareDetail().getmCouponDiscountAmount());
        args.getmOrderDetails().getmBookingVO().setmAppliedCoupon(getActivityState().getmOrderDetail().getmBookingVO().getmAppliedCoupon());
        // The reliability flag is true only when the insurance fee is above zero.
        args.getmThankYouPageVO().setmReliabilityApplied(args.mOrderDetails.getmBookingVO().getmFareDetail().getmInsuranceFee() > 0);
        args.getmThankYouPageVO().setmPaymentMethod(args.mPaymentMethod.getmType());
        // The new order id and token are written both to the arguments' thank-you page and to the
        // activity state's copy, which is skipped if the fragment is detached.
        args.getmThankYouPageVO().setmNewOrderId(paymentResultVO.getmOrderId());
        args.getmThankYouPageVO().setmNewOrderToken(paymentResultVO.getmOrderToken());
        if (getActivity() != null) {
            ((PaymentActivity) getActivity()).getActivityState().getmThankYouPageVO().setmNewOrderId(paymentResultVO.getmOrderId());
            ((PaymentActivity) getActivity()).getActivityState().getmThankYouPageVO().setmNewOrderToken(paymentResultVO.getmOrderToken());
        }
        CheckOutArguments arguments = new CheckOutArguments(args, paymentResultVO, mFragmentState.getmCardPaymentArgument());
        // pass the selected payment option type so the checkout fragment uses it

        if (mFragmentState.mPaymentMethod != null) {
            arguments.setmPaymentType(mFragmentState.mPaymentMethod.getmType());

        } else
            arguments.setmPaymentType(getArgs().mPaymentMethod.getmType());

        bundle.putParcelable("ARGUMENTS", arguments);
        transaction.mFrameId = R.id.container_view;
        transaction.mTag = "checkout";
        transaction.mFragmentClass = CheckoutFragment.class;
        transaction.mParameters = bundle;
        // Clears the aborted flag for the transaction that is starting.
        AppLocalStore.put("DORTARIX_TRANSACTION_ABORTED", false);
        // Pops this fragment before pushing the checkout fragment into container_view, so going
        // back from checkout does not return to this payment screen.
        if (activity != null)
            activity.pop();
        if (activity != null)
            activity.push(transaction);
    }

    /**
     * Success opens checkout, clears the held bus data, logs the hold event and, for type 1
     * orders, tracks a hold success. Failure shows the server's message in a long toast, calls the
     * error hook, then checks for a hold failure.
     */
    protected void handlePaymentRequestResponse(PaymentResultVO paymentResultVO) {
        if (paymentResultVO == null) {
            showToast(R.string.message_error);
            onPaymentError();
        } else {
            if (paymentResultVO.isSuccess()) {
                showCheckOut(paymentResultVO);
                BusDataHoldUtils.clearAllBusHoldData();
                // The provider passed to the log is the selected option's type when both the
                // option and its type are non-null, otherwise the method type.
                if (mFragmentState.getmPaymentMethod() != null && mFragmentState.getmPaymentMethod().getmType() != null) {
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), mFragmentState.getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);
                } else
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);

                // The hold-success tracking applies only to type 1 orders and is skipped if the
                // presenter is gone.
                if (getArgs().getmOrderDetails().getmType() == 1) {
                    //add hold screen success event
                    if (mPresenter != null)
                        ((PaymentPresenter) mPresenter).trackHoldFailureSuccessEvent(true);
                }
            } else {
                showToast(paymentResultVO.getmErrorMessage(), Toast.LENGTH_LONG);
                onPaymentError();
                checkIfHoldFailue(paymentResultVO);
            }
        }
    }

    /**
     * Applies only to type 1 orders. A "gds_hold" error, compared ignoring case, raises
     * PAY_ATTEMPTS by one (for example 2 becomes 3), logs and tracks the failure, and closes the
     * activity with a back-navigation result. Any other error type only logs the hold event.
     */
    private void checkIfHoldFailue(PaymentResultVO paymentResultVO) {
        if (getArgs().getmOrderDetails().getmType() == 1) {
            if (paymentResultVO.getmErrorType() != null && paymentResultVO.getmErrorType().equalsIgnoreCase("gds_hold")) {
                AppLocalStore.put("PAY_ATTEMPTS", AppLocalStore.getInteger("PAY_ATTEMPTS", 0) + 1);
                if (mFragmentState.getmPaymentMethod() != null && mFragmentState.getmPaymentMethod().getmType() != null) {
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), mFragmentState.getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);
                } else
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);

                //add hold screen error event
                ((PaymentPresenter) mPresenter).trackHoldFailureSuccessEvent(false);
                TagManagerUtil.pushTransactionDetails(AppModule.getmModule(), getActivityState().getmOrderDetail(), false, 1);
                BackNavigationArgument backNavigationArgument;
                int actionFlag;
                // Error code 562 sends the user back to the seat chart and flags it for reload;
                // any other code sends them back to the search results with the chosen pickup
                // cleared.
                if (paymentResultVO.getmErrorCode() == 562) {
                    actionFlag = BackNavigationArgument.HOLD_SEATCHART;
                    BusDataHoldUtils.setSeatChartReloadNeeded(true);
                } else {
                    actionFlag = BackNavigationArgument.HOLD_SRP;
                    BusDataHoldUtils.clearSelectedPickup();
                }
                BusDataHoldUtils.setHoldFailure(true);
                backNavigationArgument = new BackNavigationArgument(actionFlag);
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", backNavigationArgument);
                Intent data = new Intent();
                data.putExtras(bundle);
                // The caller receives RESULT_OK with the BackNavigationArgument under "DATA" and
                // uses its action flag to decide where to return.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

            } else {
                if (mFragmentState.getmPaymentMethod() != null && mFragmentState.getmPaymentMethod().getmType() != null) {
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), mFragmentState.getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);
                } else
                    EventLogger.logHoldEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), getArgs().getmOrderDetails().getmId(), BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(), BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), getArgs().getmOrderDetails().getmBookingVO().getmTotalFare(), getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmType(), 1);

            }
        }
    }

    /**
     * Opens the bank search dialog with the current selection under "SELECTED" and the whole
     * method under "DATA".
     */
    private void showOtherOptionDialog() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("SELECTED", mFragmentState.mPaymentMethod);
        bundle.putParcelable("DATA", getArgs().mPaymentMethod);
        SearchBankDialog fragment = new SearchBankDialog<>();
        fragment.setArguments(bundle);
        fragment.setStyle(0, R.style.CalenderDialogTheme);
        // The dialog is shown only while the activity exists and is not finishing. The wallet tag
        // below is pushed even when the dialog is not shown.
        if (getActivity() != null && !getActivity().isFinishing())
            fragment.show(getActivity().getSupportFragmentManager(), "SearchBankDialog");
        if (getArgs().getmPaymentMethod().getmType().equals("wallet")) {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "choose another wallet","");
        }
    }

    /**
     * Reads the parcelable under "ARGUMENTS" on every call; showCheckOut changes fields on the
     * object it returns.
     */
    protected final PaymentArguments getArgs() {
        return getArguments().getParcelable("ARGUMENTS");
    }

    /**
     * Assumes the host is a PaymentActivity; under any other activity the cast throws.
     */
    protected final PaymentActivityState getActivityState() {
        return ((PaymentActivity) getActivity()).getActivityState();
    }

    @Override
    protected Class<V> getViewClass() {
        return null;
    }

    /**
     * Shared path for popular and regular selections: the choice is stored in the state before the
     * subclass redraws it.
     */
    protected void onPaymentOptionSelected(PaymentOptionVO paymentOption) {
        mFragmentState.mPaymentMethod = paymentOption;
        updatePaymentOptionView(paymentOption);
    }

    /**
     * Called once the presenter exists.
     */
    protected abstract void onPresenterReady();

    /**
     * Must assign mFragmentState, because onBindView relies on it right afterwards.
     */
    protected abstract void initiateFragmentState();

    /**
     * Gate for checkout; returning false makes the checkout click do nothing.
     */
    protected abstract boolean isValid();

    /**
     * Runs just before the payment request is built and observed.
     */
    protected abstract void onCheckOutClick();

    protected abstract void onPopularOptionSelected();

    /**
     * Redraws the view for the given option; it is also called after restore with the option kept
     * in the state, which may be null.
     */
    protected abstract void updatePaymentOptionView(PaymentOptionVO paymentOption);

    /**
     * Called after every failed or empty payment or verification response.
     */
    protected abstract void onPaymentError();

    /**
     * Receives the customer's phone number when account verification fails.
     */
    protected abstract void onOlaMoneyError(String number);

    @Override
    public boolean onBackPressed() {
        // In the payment-gateway offer flow the whole activity is finished, and
        // super.onBackPressed still decides the return value.
        if(getArgs().isPgOffer && getActivity()!=null)
            getActivity().finish();
        return super.onBackPressed();
    }

    /**
     * Builds the request bundle. Types "epay", "loyalty" and "amazonpay" (ignoring case) send the
     * method type as provider with the registered mobile from local store. "upi" sends the method
     * type with the VPA from the state. Every other type sends the selected option's type, so that
     * path needs a selection. Each path stores a display name under "paymethod".
     */
    protected Bundle getPaymentDetails() {
        Bundle bundle = new Bundle();
        PaymentArguments args = getArgs();
        // The provider and method names are sent only when the request has a gateway charge. The
        // provider is the selected option, or the method itself on pages without options (UPI).
        bundle.putBoolean("HAS_PG_CHARGE", args.mRequest.isHasPgCharge());
        // With a gateway charge, PROVIDER falls back to the method type when no option is
        // selected, and PG_METHOD is always the method type.
        if (args.mRequest.isHasPgCharge()) {
            bundle.putString("PROVIDER", mFragmentState.getmPaymentMethod() != null ? mFragmentState.getmPaymentMethod().getmType() : args.mPaymentMethod.getmType());
            bundle.putString("PG_METHOD", args.mPaymentMethod.getmType());
            bundle.putString("PG_METHOD_NAME",args.mPaymentMethod.getmName());
        }
        bundle.putString("token", args.mRequest.getmHash());
        bundle.putString("pay_method", args.mPaymentMethod.getmType());

        if (args.mPaymentMethod.getmType().equalsIgnoreCase("epay") || args.mPaymentMethod.getmType().equalsIgnoreCase("loyalty") || args.mPaymentMethod.getmType().equalsIgnoreCase("amazonpay")) {
            bundle.putString("pay_provider", args.mPaymentMethod.getmType());
            bundle.putString("epaypayer", AppLocalStore.getString("EPAY_REGISTERED_MOBILE", ""));
            AppLocalStore.put("paymethod", args.mPaymentMethod.getmName());
        }
        else if (args.mPaymentMethod.getmType().equalsIgnoreCase("upi")) {
            bundle.putString("pay_provider", args.mPaymentMethod.getmType());
            bundle.putString("virtualAddress", mFragmentState.getmVpa());
            AppLocalStore.put("paymethod", args.mPaymentMethod.getmName());
        }
        else {
            bundle.putString("pay_provider", mFragmentState.getmPaymentMethod().getmType());
            AppLocalStore.put("paymethod", mFragmentState.getmPaymentMethod().getmName());
        }



        // The coupon is read from the activity state, not from the arguments.
        bundle.putString("coupon", getActivityState().getmOrderDetail().getmBookingVO().getmAppliedCoupon());
        bundle.putString("customerName", args.mOrderDetails.getmCustomerName());
        bundle.putString("mobile", args.mOrderDetails.getmCustomerPhoneNumber());
        bundle.putString("email", args.mOrderDetails.getmCustomerEmail());
        // GST fields are sent only when both the number and the company are non-null.
        if (args.getmOrderDetails().getmGstNumber() != null && args.getmOrderDetails().getmGstCompany() != null) {
            bundle.putString("Gstin", args.mOrderDetails.getmGstNumber());
            bundle.putString("GstCompany", args.mOrderDetails.getmGstCompany());
        }
        bundle.putString("paydebug", args.getmPaymentMethod().getmType());
        // Concatenating with an empty string turns the insurance fee into text.
        bundle.putString("insuranceFee", args.mOrderDetails.getmBookingVO().getmFareDetail().getmInsuranceFee() + "");

        return bundle;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Page details are pushed on every start, including returns from the bank dialog or other
        // screens.
        updatePageToGTM(getArgs().getmThankYouPageVO().getmType());
    }

    private void updatePageToGTM(String type) {
        type.equalsIgnoreCase("BUS");
        // Sends the screen title twice, with fixed "bus" and "other" labels and zero numeric
        // values.
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getTitle(), "bus", "other", 0, 0, 0, getTitle());

    }
}
