/*
 * Runs the booking review step of checkout. It asks the presenter to load the order detail for the
 * request hash, then reacts to named events from the application module's event bus: coupon apply
 * and remove, the reliability toggle, proceeding to payment, payment-gateway offers and login
 * updates. All handlers read and write one shared mFragmentState, which holds the loaded order
 * detail and any chosen gateway offer. That state is saved and restored by the base activity and
 * replaced after a successful return from payment. Listeners are added in onCreate and removed in
 * onDestroy, and results from the payment and offer screens come back through onActivityResult,
 * keyed by the request codes.
 */
package com.renvofen.common.checkout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.Discount;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.common.checkout.coupons.CouponDialog;
import com.renvofen.common.checkout.coupons.CouponDialogArgument;
import com.renvofen.common.checkout.payment.PaymentActivity;
import com.renvofen.common.checkout.payment.PaymentOptionArguments;
import com.renvofen.common.checkout.pgOffer.PgOfferActivity;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.activities.ViewStateActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TuneAttributionUtil;
import com.renvofen.utils.UtilMethods;

import java.util.Objects;

/**
 * The type parameters are bounded by the booking-summary base types, so subclasses can plug in
 * their own view state, fragment state, view and presenter. getTitleText is protected for them,
 * and createFragmentState is final.
 */
public class BookingSummaryActivity<VS extends BookingSummaryViewState,
        FS extends BookingSummaryFragmentState,
        V extends BookingSummaryView,
        P extends BookingSummaryPresenter<V>>
        extends ViewStateActivity<V, P, VS, FS>
        implements EventListener {

    /**
     * Request codes for startActivityForResult; onActivityResult compares against them to tell
     * which screen returned, so the three values must stay distinct.
     */
    public static final int BACK_FROM_PAYMENT_OPTION = 1025;
    /**
     * Used when launching LoginActivity; onActivityResult has no branch for it, so that result
     * only reaches super.
     */
    public static final int BACK_FROM_LOGIN = 1026;
    public static final int BACK_FROM_PG_OFFER = 1027;
    /**
     * Shared booking state: the order detail plus the gateway-offer flag, code, UPI or card text
     * and payment VO. It is null until restoreFragmentState or onBindView sets it, and every event
     * handler below reads it.
     */
    BookingSummaryFragmentState mFragmentState;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Hands the current state to the base activity for saving across recreation, with an unchecked
     * cast to FS.
     */
    @Override
    protected FS saveFragmentState() {
        return (FS) mFragmentState;
    }

    /**
     * A state restored here is kept, because onBindView only creates a fresh one when the field is
     * still null.
     */
    @Override
    protected void restoreFragmentState(FS fragmentState) {
        this.mFragmentState = fragmentState;
    }

    /**
     * Redraws the view from the restored order detail, using the same RTC and gateway-charge flags
     * as a fresh load.
     */
    @Override
    public void restoreViewState(VS state) {
        super.restoreViewState(state);
        mView.updateView(mFragmentState.mOrderDetail, getArrgs().isRtc, getArrgs().getmRequest().isHasPgCharge());
    }

    @Override
    protected Class getPresenterClass() {
        return BookingSummaryPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // Fetches only when there is no order detail yet, so a restored state does not trigger
        // another network load.
        if (mFragmentState == null || mFragmentState.mOrderDetail == null){
            initiateLoading();
        }
        checkAndHandleHoldFailure();
    }

    void checkAndHandleHoldFailure() {
        boolean isHoldFailure = BusDataHoldUtils.checkIfHoldFailure();
        if (isHoldFailure) {
            String appliedCoupon = BusDataHoldUtils.getCoupon();
            appliedCoupon.isEmpty();
        }
    }

    /**
     * The presenter loads by the request hash; the loaded detail comes back asynchronously as an
     * ORDER_DETAIL_LOADED event handled in onEvent.
     */
    void initiateLoading() {
        String hash = getArrgs().getmRequest().getmHash();
        mPresenter.initiateBookingDetailLoad(hash);
    }
    /**
     * Replaces any existing state, which drops the order detail and offer choices. It runs on
     * first bind and after a successful payment return.
     */
    protected final void createFragmentState() {
        mFragmentState = new BookingSummaryFragmentState();
    }
    @Override
    protected Class getViewClass() {
        return BookingSummaryView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Listeners are added once per creation; onDestroy removes the same names so the module
        // stops calling into a destroyed activity.
        addViewEvents();
        addGloabalEvents();
    }

    @Override
    protected void onBindView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // Throws NullPointerException if the theme gives no action bar after setSupportActionBar,
        // rather than failing later on the next call.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Created only when no restored state exists, so order detail saved across recreation is
        // kept.
        if (mFragmentState == null) {
            createFragmentState();
        }

        // Clears previously pushed cart data each time the view binds, before ORDER_DETAIL_LOADED
        // pushes the new cart.
        TagManagerUtil.resetCartDetails(AppModule.getmModule());
    }

    void addGloabalEvents() {
        AppModule.getmModule().addEventListener("ORDER_DETAIL_LOADED", this);
        AppModule.getmModule().addEventListener("COUPON_REMOVE_EVENT", this);
        AppModule.getmModule().addEventListener("COUPON_APPLIED_EVENT", this);
        AppModule.getmModule().addEventListener("UPDATE_LOGIN_EVENT", this);

    }

    void addViewEvents() {
        AppModule.getmModule().addEventListener("LOAD_ORDER_DETAIL", this);
        AppModule.getmModule().addEventListener("PROCEED_TO_PAYMENT_CLICK", this);
        AppModule.getmModule().addEventListener("RELIABILITY_CHANGE_EVENT", this);
        AppModule.getmModule().addEventListener("APPLY_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("REMOVE_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SHOW_MORE_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("GO_TO_PG_OFFERS", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This list must mirror both add methods; any name left registered keeps this activity
        // reachable from the module after destruction.
        AppModule.getmModule().removeEventListener("LOAD_ORDER_DETAIL", this);
        AppModule.getmModule().removeEventListener("UPDATE_LOGIN_EVENT", this);
        AppModule.getmModule().removeEventListener("PROCEED_TO_PAYMENT_CLICK", this);
        AppModule.getmModule().removeEventListener("RELIABILITY_CHANGE_EVENT", this);
        AppModule.getmModule().removeEventListener("APPLY_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("REMOVE_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("ORDER_DETAIL_LOADED", this);
        AppModule.getmModule().removeEventListener("COUPON_REMOVE_EVENT", this);
        AppModule.getmModule().removeEventListener("COUPON_APPLIED_EVENT", this);
        AppModule.getmModule().removeEventListener("SHOW_MORE_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("GO_TO_PG_OFFERS", this);

    }

    /**
     * Parses the arguments from the intent extras on every call, with no caching. It throws if the
     * intent has no extras at all.
     */
    BookingSummaryArguments getArrgs() {
        return Objects.requireNonNull(getIntent().getExtras()).
                getParcelable("ARGUMENTS");
    }

    @Override
    public void onEvent(Event event) {
        // Dispatches on the event type, case-insensitively for every name except
        // UPDATE_LOGIN_EVENT, which is compared with equals. Payloads travel in the CoreEvent
        // extra bundle, usually under "DATA".
        if (event.getType().equalsIgnoreCase("ORDER_DETAIL_LOADED")) {
            mFragmentState.mOrderDetail = ((CoreEvent) event).
                    getmExtra().getParcelable("DATA");
            // When the loaded order has no email, both email and phone are taken from the saved
            // values, even if a phone was present. requireNonNull fails fast if the event carried
            // no detail.
            if (Objects.requireNonNull(mFragmentState.mOrderDetail).getmCustomerEmail().isEmpty()) {
                mFragmentState.mOrderDetail.setmCustomerEmail(BusDataHoldUtils.getSavedEmail());
                mFragmentState.mOrderDetail.setmCustomerPhoneNumber(BusDataHoldUtils.getSavedPhone());
            }
            // product type 1 is a bus booking
            if (mFragmentState.mOrderDetail.getmType() == OrderDetailVO.BUS)
                ((BusBookingVO) mFragmentState.mOrderDetail.getmBookingVO()).
                    setmPassengerList(getArrgs().getmBusPassengerList());
            // State is updated even when the view is gone, so a later restoreViewState can still
            // draw it.
            if (mView != null)
                mView.updateView(mFragmentState.mOrderDetail, getArrgs().isRtc,  getArrgs().getmRequest().isHasPgCharge());
            UtilMethods.hideKeyboard(this);
            // Reuses handleReliabilityChange with a synthetic bundle, so the insurance fee in the
            // fare matches the server's default reliability flag before anything is displayed.
            if (mFragmentState.mOrderDetail.getmType() == OrderDetailVO.BUS){
                Bundle extra = new Bundle();
                extra.putBoolean("DATA",
                        mFragmentState.mOrderDetail.getmBookingVO().ismShowSuperReliability());
                handleReliabilityChange(extra);
            }

            TagManagerUtil.pushCartDetails(AppModule.getmModule(), mFragmentState.mOrderDetail);

            // Analytics payload for the load: last used payment method, customer name, order id,
            // total fare and applied coupon.
            Bundle bundle = new Bundle();
            bundle.putString("add_payment_info",
                    mFragmentState.mOrderDetail.getmLastUsedPgMethod());
            bundle.putString("CUSTOMER_NAME",
                    mFragmentState.mOrderDetail.getmCustomerName());
            bundle.putString("ID",
                    mFragmentState.mOrderDetail.getmId());
            bundle.putInt("TOTAL_FARE",
                    mFragmentState.mOrderDetail.getmBookingVO().getmTotalFare());
            bundle.putString("APPLIED_COUPON",
                    mFragmentState.mOrderDetail.getmBookingVO().getmAppliedCoupon());
            mFirebaseAnalytics.logEvent("ORDER_DETAIL_LOADED", bundle);
        } else if (event.getType().equalsIgnoreCase("LOAD_ORDER_DETAIL")
                || event.getType().equals("UPDATE_LOGIN_EVENT")) {
            // Rebuilding the menu matters because onCreateOptionsMenu shows the login item only
            // while logged out. The detail is then reloaded so it reflects the logged-in user.
            invalidateOptionsMenu();
            initiateLoading();
        } else if (event.getType().equalsIgnoreCase("PROCEED_TO_PAYMENT_CLICK")) {
            loadPaymentOptionPage();
        } else if (event.getType().equalsIgnoreCase("RELIABILITY_CHANGE_EVENT")) {
            handleReliabilityChange(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("APPLY_COUPON_CLICK_EVENT")) {
            handleApplyCouponClick(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("COUPON_APPLIED_EVENT")) {
            handleCouponAppliedEvent(((CoreEvent) event).
                    getmExtra().getParcelable("DATA"),
                    false);
        } else if (event.getType().equalsIgnoreCase("SHOW_MORE_COUPON_CLICK_EVENT")) {
            handleShowMoreCouponClick(((CoreEvent) event).getmExtra());
        }else if (event.getType().equalsIgnoreCase("GO_TO_PG_OFFERS")) {
            goToPgOffers();
        }else if (event.getType().equalsIgnoreCase("COUPON_REMOVE_EVENT")) {
            handleCouponAppliedEvent(((CoreEvent) event).getmExtra().
                    getParcelable("DATA"), true);
        } else if (event.getType().equalsIgnoreCase("REMOVE_COUPON_CLICK_EVENT")) {
            handleRemoveCouponClick(((CoreEvent) event).getmExtra());
        }
    }
/**
 * Sends the privilege discount under "loyalty" plus the same arguments. The chosen offer returns
 * through onActivityResult with BACK_FROM_PG_OFFER.
 */
private void  goToPgOffers(){
    Intent intent= new Intent(this, PgOfferActivity.class);
    intent.putExtra("loyalty", mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().getmPrivilegeDiscount());
    intent.putExtra("ARGUMENTS",  getArrgs());
    startActivityForResult(intent,BACK_FROM_PG_OFFER);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
}
    /**
     * The coupon comes from "DATA" and IS_CLICKED defaults to false. The request bundle carries
     * the hash as token plus the argument email and mobile. A null or empty code returns before
     * the presenter is called.
     */
    void handleApplyCouponClick(Bundle extra) {
        String couponCode = extra.getString("DATA");
        boolean isClicked = extra.getBoolean("IS_CLICKED", Boolean.FALSE);
        V v = mView;
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("token", getArrgs().getmRequest().getmHash());
        bundle.putString("email", getArrgs().getmEmail());
        bundle.putString("mobile", getArrgs().getmMobile());
        if (couponCode == null || couponCode.isEmpty())
            return;
        mPresenter.applyCoupon(couponCode, bundle, isClicked);
    }

    void handleRemoveCouponClick(Bundle extra) {
        // The reset message and the cleared gateway-offer flag apply even when no coupon is
        // present, because the empty check comes afterwards.
        if (mView != null)
            mView.showCouponMessage(getString(R.string.unlock_exclusive_discount), true,"");
        mFragmentState.setPgOffer(false);
        Bundle bundle = new Bundle();
        bundle.putString("coupon", mFragmentState.mOrderDetail.getCoupon());
        bundle.putString("token", getArrgs().getmRequest().getmHash());
        bundle.putString("email", getArrgs().getmEmail());
        bundle.putString("mobile", getArrgs().getmMobile());
        if (mFragmentState.mOrderDetail.getCoupon() == null || mFragmentState.mOrderDetail.getCoupon().isEmpty())
            return;
        // Removal uses the coupon stored on the order detail, not one from the event; the
        // presenter's reply is handled as a removal by handleCouponAppliedEvent.
        mPresenter.removeCoupon(mFragmentState.mOrderDetail.getCoupon(), bundle, true);

    }
    /**
     * Opens a coupon list built from the booking's offer list, marking the last applied code
     * (empty if the event has none). Picking an entry posts APPLY_COUPON_CLICK_EVENT, which comes
     * back into onEvent.
     */
    void handleShowMoreCouponClick(Bundle extra) {
        Fragment frag;
        Bundle data = new Bundle();
        frag = new CouponDialog();
        String lastAppliedCoupon = extra.getString("DATA","");
        CouponDialogArgument couponDialogArgument = new CouponDialogArgument(mFragmentState.mOrderDetail.
                getmBookingVO().getmOfferList(), lastAppliedCoupon);
        couponDialogArgument.setmClickEventName("APPLY_COUPON_CLICK_EVENT");
        data.putParcelable("DATA", couponDialogArgument);

        // Re-enables the view-more-coupon control when the dialog closes. It is skipped when the
        // view is gone, since findViewById needs the view.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mView != null) {
                    View couponVew = mView.getView().findViewById(R.id.view_more_coupon);
                    couponVew.setEnabled(true);
                }
            }
        };

        ((CouponDialog) frag).setOnDismissListener(onDismissListener);
        frag.setArguments(data);
        Bundle bundle = new Bundle();
        bundle.putString("SHOW_MORE_COUPON_CLICK", "");
        bundle.putString("TYPE_DATA", "BUS");
        mFirebaseAnalytics.logEvent("SHOW_MORE_COUPON_CLICK", bundle);

        //push show more coupon details
        TagManagerUtil.pushClickEventTags(AppModule.getmModule(),
                "show more coupons selected", "");

        TagManagerUtil.pushPageDetails(AppModule.getmModule(), "SELECT COUPON",
                "bus", "other", 0, 1, 1);

        ((CouponDialog) frag).setStyle(0, R.style.CalenderDialogTheme);
        // Showing the dialog is skipped while the activity is finishing, so no fragment
        // transaction runs on a closing screen.
        if (!this.isFinishing())
            ((CouponDialog) frag).show(getSupportFragmentManager(), "CouponDialog");
    }

    /**
     * A null response is ignored. On failure the coupon is marked inapplicable on the booking and
     * the server message is shown. On success the four discount figures are copied into the fare
     * detail. For a removal the applied coupon is then cleared, so a removal response carrying a
     * coupon discount of 0 leaves the fare with 0 coupon discount and an empty applied code.
     */
    void handleCouponAppliedEvent(CouponResponseVO extra, boolean toRemoveCoupon) {
        if (extra != null) {
            if (!extra.ismSuccess()) {
                mFragmentState.mOrderDetail.getmBookingVO().setOfferInApplicable(extra.getmCoupon());
                if (mView != null) mView.showCouponMessage(extra.getmMessage(), false,"");
            } else {
                mFragmentState.mOrderDetail.getmBookingVO().setmAppliedCoupon(extra.getmCoupon());
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmCouponDiscountAmount(extra.getmCouponDiscountAmount());
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmExclusiveDiscount(extra.getmExclusiveDiscount());
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmPrivilegeDiscount(extra.getmPrivilegeDiscount());
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmTyCoinsDisoount(extra.getmTyCoinsDisoount());

                // For an apply, the message is rebuilt from the booking's success text rather than
                // the server's.
                if (!toRemoveCoupon)
                    extra.setmMessage(mFragmentState.mOrderDetail.getmBookingVO().getmSuccessMessage(this));
                else {
                    extra.setmMessage("");
                    mFragmentState.mOrderDetail.getmBookingVO().setmAppliedCoupon("");

                    mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmCouponDiscountAmount(extra.getmCouponDiscountAmount());
                    mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmExclusiveDiscount(extra.getmExclusiveDiscount());
                    mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmPrivilegeDiscount(extra.getmPrivilegeDiscount());
                    mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmTyCoinsDisoount(extra.getmTyCoinsDisoount());
                    if (mView != null)
                        mView.showCouponMessage(getString(R.string.unlock_exclusive_discount), true,"");

                }

                // The fare section is redrawn only after all amounts are written, so totals
                // reflect every updated discount at once.
                if (mView != null) {
                    mView.updateFareDetails(mFragmentState.mOrderDetail);
                }
            }
        }
    }

    /**
     * Checked sets the insurance fee to the fee for the selected seats; for example 120 for the
     * chosen seats gives a fee of 120, and unchecked gives 0. It does nothing until an order
     * detail exists.
     */
    void handleReliabilityChange(Bundle extra) {
        boolean isChecked = extra.getBoolean("DATA");
        if (mFragmentState != null && mFragmentState.mOrderDetail != null) {
            if (isChecked) {
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().
                        setmInsuranceFee(mFragmentState.mOrderDetail.getmBookingVO().
                                getmFareDetail().getmInsuranceFeeForSelectedSeats());

            } else
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().setmInsuranceFee(0);
            if (mView != null)
                mView.updateFareDetails(mFragmentState.mOrderDetail);
        }
    }

    /**
     * Contact and GST details from the arguments are written onto the order detail first, so the
     * cart update, analytics and payment screen all carry them.
     */
    void loadPaymentOptionPage() {
        UtilMethods.hideKeyboard(this);
        mFragmentState.mOrderDetail.setmCustomerPhoneNumber(getArrgs().getmMobile());
        mFragmentState.mOrderDetail.setmCustomerEmail(getArrgs().getmEmail());
        mFragmentState.mOrderDetail.setmGstNumber(getArrgs().getmGSTId());
        mFragmentState.mOrderDetail.setmGstCompany(getArrgs().getmRegCompany());

        //push CartUpdate data
        TagManagerUtil.pushCartUpdate(AppModule.getmModule(), mFragmentState.mOrderDetail);

        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL_DISCOUNT",
                mFragmentState.mOrderDetail.getmBookingVO().getmTotalDiscount());
        bundle.putString("ID",
                mFragmentState.mOrderDetail.getmId());
        bundle.putInt("TOTAL_FARE",
                mFragmentState.mOrderDetail.getmBookingVO().getmPayableFare());
        bundle.putString("APPLIED_COUPON",
                mFragmentState.mOrderDetail.getmBookingVO().getmAppliedCoupon());
        bundle.putInt("INSUARANCE_FEE",
                mFragmentState.mOrderDetail.getmBookingVO().getmFareDetail().getmInsuranceFee());
        mFirebaseAnalytics.logEvent("ORDER_DETAIL_LOADED", bundle);
        // The applied coupon is persisted through BusDataHoldUtils before leaving for payment.
        BusDataHoldUtils.saveCoupon(mFragmentState.mOrderDetail.getmBookingVO().getmAppliedCoupon());

        TuneAttributionUtil.logCheckoutFlowEvent(mFragmentState.mOrderDetail, "checkout_initiated", "");


        Bundle extra = new Bundle();
        // The thank-you page object from the arguments is filled with order id, contact, token,
        // discount and payable fare, and then passed on inside PaymentOptionArguments.
        ThankYouPageVO thankYouPageVO = getArrgs().mThankYouPageVO;
        thankYouPageVO.setmOrderId(mFragmentState.mOrderDetail.getmId());
        thankYouPageVO.setmEmail(mFragmentState.mOrderDetail.getmCustomerEmail());
        thankYouPageVO.setmPhone(mFragmentState.mOrderDetail.getmCustomerPhoneNumber());
        thankYouPageVO.setmOrderToken(getArrgs().getmRequest().getmHash());
        thankYouPageVO.setmDiscount(mFragmentState.mOrderDetail.getmBookingVO().getmFinalDiscountAmount());
        thankYouPageVO.setmPayableFare(mFragmentState.mOrderDetail.getmBookingVO().getmPayableFare());

        // Only bus bookings add route, operator, seat and passenger data. A missing ticket or PNR
        // becomes "-", and quantity is the passenger list size, so three passengers give 3.
        // Gateway-offer flags from the shared state go along too.
        if (mFragmentState.mOrderDetail.getmType() == OrderDetailVO.BUS){
            BusBookingVO busBookingVO = (BusBookingVO) mFragmentState.mOrderDetail.getmBookingVO();
            // The click tag records whether the insurance fee is above zero when payment is
            // chosen.
            if (busBookingVO.getmFareDetail().getmInsuranceFee() > 0)
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "TYsure checked", "");
            else {
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "TYsure unchecked", "");
            }

            thankYouPageVO.setmBookingLabelFirst(busBookingVO.getmTicketNo() == null ?
                    "-" : busBookingVO.getmTicketNo());
            thankYouPageVO.setmBookingLabelSecond(busBookingVO.getmPnrNo() == null ?
                    "-" : busBookingVO.getmPnrNo());
            thankYouPageVO.setmFromCity(busBookingVO.getmFromCity());
            thankYouPageVO.setmToCity(busBookingVO.getmToCity());
            thankYouPageVO.setmOperatorName(busBookingVO.getmCompanyName());
            thankYouPageVO.setmBusType(busBookingVO.getmBusType());
            thankYouPageVO.setmSeats(busBookingVO.getmSeats());
            thankYouPageVO.setmTySure(busBookingVO.getmTySure());
            thankYouPageVO.setmEarnCoins(busBookingVO.getmEarnCoins());
            thankYouPageVO.setmRedeemCoins(busBookingVO.getmRedeemCoins());
            thankYouPageVO.setmQuantity(busBookingVO.getmPassengerList().size());
            thankYouPageVO.setmProductName(busBookingVO.getmCompanyName());
            thankYouPageVO.setmPassengerList(busBookingVO.getmPassengerList());
            thankYouPageVO.setPgOffer(mFragmentState.isPgOffer);
            thankYouPageVO.setmPgCode(mFragmentState.pgCode);
            thankYouPageVO.setUpiOrCardText(mFragmentState.upiOrCardText);
            thankYouPageVO.setRtc(getArrgs().isRtc());

        }
        TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "choose payment method selected", "");

        extra.putParcelable("ARGUMENTS",
                new PaymentOptionArguments(getArrgs().getmRequest(), mFragmentState.mOrderDetail, thankYouPageVO));

        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtras(extra);
        // The payment VO set by a gateway-offer return rides along under "DATA"; without such a
        // return it is whatever the state holds.
        intent.putExtra("DATA", mFragmentState.paymentVO);
        startActivityForResult(intent, BACK_FROM_PAYMENT_OPTION);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    @Override
    public void onStart() {
        // Page details are pushed on every start, so coming back from payment or login logs the
        // screen again.
        super.onStart();
        updatePageToGTM(getArrgs().getmProductType());
    }

    /**
     * Maps the product type case-insensitively to a lowercase category; any unmatched value falls
     * to "activity". For example "Tour" gives "tour" and "Flight" gives "activity".
     */
    private void updatePageToGTM(String productType) {
        String productCategoryType;
        if (productType.equalsIgnoreCase("BUS")) {
            productCategoryType = "bus";
        } else if (productType.equalsIgnoreCase("HOTEL")) {
            productCategoryType = "hotel";
        }else if (productType.equalsIgnoreCase("TOUR")) {
            productCategoryType = "tour";
        }else{
            productCategoryType = "activity";
        }
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getTitleText(),
                productCategoryType, "other", 0, 0, 0, "customer_details");

        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_OPENED", getTitleText());
        bundle.putString("CATEGORY", productCategoryType);
        mFirebaseAnalytics.logEvent("SCREEN_OPENED", bundle);
    }

    /**
     * Title text used for analytics page and screen events; subclasses may override it.
     */
    protected String getTitleText() {
        return getString(R.string.label_customer_details);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse slide so leaving mirrors the entry animation used for forward
        // navigation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful payment return first replaces the state, dropping the old detail. A
        // BACK_CLICK reason restores the order detail handed back and redraws. Any other reason
        // passes the result up to this screen's caller and finishes. A non-OK result leaves the
        // state untouched.
        if (requestCode == BACK_FROM_PAYMENT_OPTION) {
            if (resultCode == RESULT_OK) {
                //clean used data
                createFragmentState();

                //restore Activity with new fragment state
                BackNavigationArgument orderDetail = Objects.requireNonNull(intent.getExtras()).
                        getParcelable("DATA");
                if (orderDetail != null) {
                    if (orderDetail.getmReason() == BackNavigationArgument.BACK_CLICK) {
                        mFragmentState.mOrderDetail = orderDetail.getmOrderDetail();
                        mView.updateView(mFragmentState.mOrderDetail, getArrgs().isRtc, getArrgs().getmRequest().isHasPgCharge());
                    }else{
                        setResult(resultCode, intent);
                        finish();
                    }
                }
            }
        } else if (requestCode == BACK_FROM_PG_OFFER) {
            // Nothing happens without extras. The returned coupon response is applied first, then
            // IS_COUPON separates a plain promo code from a gateway offer.
            if (resultCode == RESULT_OK) {
                if(intent!=null && intent.getExtras()!=null){
                Discount discount = new Discount();
                discount = intent.getParcelableExtra("ARGUMENTS");
                CouponResponseVO couponResponseVO=intent.getParcelableExtra("DATA");
                handleCouponAppliedEvent(couponResponseVO, false);
                if(intent.getBooleanExtra("IS_COUPON",false)) {
                    // A plain coupon clears the gateway-offer flag and records the code on the
                    // order detail.
                    mFragmentState.setPgOffer(false);
                    mFragmentState.mOrderDetail.setCoupon(couponResponseVO.getmCoupon());

                    mView.showCouponMessage(couponResponseVO.getmCoupon() + " - Promo applied", false,"");

                }else {
                    mFragmentState.mOrderDetail.setCoupon(discount.getAttachCouponCode());
                    PaymentVO fromBackpaymentVo = intent.getParcelableExtra("PAYMENT_DATA");
                    // For a wallet, the payment group is the gateway type and the payment type is
                    // the gateway code. For any other gateway the group is empty and the type is
                    // the gateway type, so pgType "card" gives group "" and type "card".
                    if (discount.getPgType().equalsIgnoreCase("wallet")) {
                        mFragmentState.mOrderDetail.setSelectedPaymentGroup(discount.getPgType());
                        mFragmentState.mOrderDetail.setSelectedPaymentType(discount.getPgCode());
                    } else {
                        mFragmentState.mOrderDetail.setSelectedPaymentGroup("");
                        mFragmentState.mOrderDetail.setSelectedPaymentType(discount.getPgType());
                    }
                    // These fields are read later by loadPaymentOptionPage for the thank-you page
                    // and the "DATA" extra sent to payment.
                    mFragmentState.setPgOffer(true);
                    mFragmentState.setPgCode(discount.getPgCode());
                    if (discount.getCardOrvpaText() != null)
                        mFragmentState.setUpiOrCardText(discount.getCardOrvpaText());
                    mFragmentState.paymentVO = fromBackpaymentVo;
                    if (discount.getAttachCouponCode() == null) {
                        mView.showCouponMessage("Cashback to be creditted as per T&C", false,discount.getPgName());

                    }
                    // A non-empty attached code shows "CODE - Promo applied"; a null or empty one
                    // shows the cashback terms text. Both messages name the gateway.
                    if (discount.getAttachCouponCode() != null) {
                        if (discount.getAttachCouponCode().isEmpty()) {
                            mView.showCouponMessage("Cashback to be creditted as per T&C", false,discount.getPgName());
                        } else{
                            mView.showCouponMessage(discount.getAttachCouponCode() + " - Promo applied", false,discount.getPgName());
                        }
                    }else {
                        mView.showCouponMessage("Cashback to be creditted as per T&C", false,discount.getPgName());
                    }
                }

            }
          }

        }
        // The base activity always gets the result too, whichever request code matched.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login menu appears only for bus bookings while logged out; returning true shows it
        // without calling super.
        if ((getArrgs().getmProductType().equalsIgnoreCase("BUS")) && !AppModule.getmModule().isLoggedIn()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.checkout_review_menu, menu);
            {
                for (int index = 0; index < menu.size(); index++) {
                    MenuItem menuItem = menu.getItem(index);
                    if (menuItem.getItemId() == R.id.blue) {
                        SpannableString s = new SpannableString(menu.getItem(index).getTitle().toString());
                        int length = s.length();
                        // The item with id blue gets its whole title enlarged 1.5 times by a span
                        // covering index 0 to the title length.
                        s.setSpan(new RelativeSizeSpan((float)1.5), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        menuItem.setTitle(s);
                    }
                }
            }
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_login) {
            Intent intent = new Intent(this, LoginActivity.class);
            // Login receives the order hash; a later UPDATE_LOGIN_EVENT reloads the detail and
            // refreshes this menu.
            intent.putExtra("DATA", getArrgs().getmRequest().getmHash());
            startActivityForResult(intent, BACK_FROM_LOGIN);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper before attachment, so resources load for the
        // app's chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
