/*
 * Shows the payment-gateway discount offers for a pending booking and hands the chosen coupon or
 * discount back to the calling screen through setResult. onCreate registers this activity for
 * app-wide events on AppModule, and onCreatePresenter asks the presenter to load payment options
 * and booking details for the request hash. The event results then fill the offer adapter and the
 * login prompt. User actions on an offer go through handleApplyCouponClick or
 * applyCardDetailsCoupon to presenter.applyCoupon, whose COUPON_APPLIED_EVENT either finishes with
 * RESULT_OK or shows an error in the adapter. A login round-trip reloads both data sets, and
 * onDestroy unregisters every listener.
 */
package com.renvofen.common.checkout.pgOffer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.CardpgOfferData;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.Discount;
import com.renvofen.business.checkout.vo.OfferV2;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.common.checkout.BookingSummaryArguments;
import com.renvofen.common.checkout.pgOffer.adapter.OfferAdapter;
import com.renvofen.common.checkout.pgOffer.adapter.TermsConditionAdapter;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.activities.ViewStateActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type parameters tie the view state, fragment state, view and presenter types together for
 * ViewStateActivity, and the activity also receives the AppModule events it registers for.
 */
public class PgOfferActivity<VS extends PgOfferViewState, FS extends PgOfferFragmentState, V extends PgOfferView, P extends PgOfferPresenter<V>>
        extends ViewStateActivity<V, P, VS, FS> implements EventListener {

    OfferAdapter offerAdapter;
    TermsConditionAdapter termsConditionAdapter;
    OrderDetailVO orderDetailVO;
    PaymentVO paymentVO;
    /**
     * Holds the discounts of the latest OfferV2; filterList clears and refills this same instance,
     * and initOffersAdapter then passes it to the adapter.
     */
    List<Discount> listOne = new ArrayList<>();
    /**
     * Set in onBindView from the "loyalty" intent extra, or -1 when that extra is absent.
     */
    int loyality = 0;

    @Override
    protected FS saveFragmentState() {
        // Returning null means no fragment state is kept, so restoreFragmentState below has
        // nothing to restore.
        return null;
    }

    @Override
    protected void restoreFragmentState(FS savedState) {

    }

    @Override
    protected Class getPresenterClass() {
        return PgOfferPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // Payment options are requested before booking details; both results come back later
        // through onEvent rather than as return values.
        callPayoptionsAPI();
        String mHash = getArrgs().getmRequest().getmHash();
        mPresenter.initiateBookingDetailLoad(mHash);
        listOne = new ArrayList<>();
    }

    /**
     * Sends the stored user token when one is present and an empty token otherwise, so payment
     * options are still requested for a logged-out user. Concatenating with "" turns a null hash
     * into the text "null".
     */
    private void callPayoptionsAPI() {
        if (!AppLocalStore.getString("user_token", "").isEmpty()) {
            String token = AppLocalStore.getString("user_token", "");
            mPresenter.initiatePaymentOptionLoad(token, "" + getArrgs().getmRequest().getmHash());
        } else {
            mPresenter.initiatePaymentOptionLoad("", "" + getArrgs().getmRequest().getmHash());
        }
    }

    @Override
    protected Class getViewClass() {
        return PgOfferView.class;
    }

    @Override
    protected void onBindView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Fails fast with a NullPointerException if no action bar is available after
        // setSupportActionBar.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        loyality = getIntent().getIntExtra("loyalty", -1);
        // orderDetailVO is only filled by LOYALTY_BALANCE_LOADED_EVENT, so this refreshes the
        // login text only when that event arrived before the view was bound; otherwise onEvent
        // does it.
        if (orderDetailVO != null)
            checkIfUserLoggedIn(orderDetailVO.getmBookingVO().getmFareDetail().getmPrivilegeDiscount());
    }

    /**
     * The view builds the login text from the privilege-discount amount and whatever profile
     * AppModule currently holds.
     */
    private void checkIfUserLoggedIn(int loyaltyAmount) {
        ProfileVO profileVO = AppModule.getmModule().getmProfile();
        mView.setLoginText(loyaltyAmount, profileVO);
    }

    @Override
    public void onEvent(Event event) {
        // Event types are matched case-insensitively, and each branch casts to CoreEvent to read
        // its Bundle, which carries the payload under "DATA".
        if (event.getType().equalsIgnoreCase("PG_OFFERS_LOADED")) {
            paymentVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            if (null != paymentVO) {
                if (paymentVO.getOfferV2() != null) {
                    // filterList must fill listOne before initOffersAdapter passes that list to
                    // setTitleList; nothing is built when the payload or its OfferV2 is missing.
                    filterList(paymentVO.getOfferV2());
                    initOffersAdapter(paymentVO.getOfferV2());
                    initBottomSheet();
                }
            }
        } else if (event.getType().equalsIgnoreCase("COUPON_APPLIED_EVENT")) {
            handleCouponAppliedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("LOGIN_BUTTON_CLICK")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("DATA", getArrgs().getmRequest().getmHash());
            // Request code 1012 is what onActivityResult checks to reload data after the login
            // screen returns.
            startActivityForResult(intent, 1012);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
        } else if (event.getType().equalsIgnoreCase("LOYALTY_BALANCE_LOADED_EVENT")) {

            orderDetailVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            if (null != orderDetailVO) {
                checkIfUserLoggedIn(orderDetailVO.getmBookingVO().getmFareDetail().getmPrivilegeDiscount());
            }
        }
    }

    /**
     * Reads the presenter's coupon result: the response under "DATA", the "IS_COUPON" flag, the
     * Discount under "ARGUMENTS" and "IS_CLICKED". Any successful response finishes with the same
     * result intent. On failure, a clicked list offer (IS_CLICKED true) gets the message set on
     * its Discount and shown in its row, and a manually typed code (false) gets it shown under the
     * manual coupon field. A null response is ignored.
     */
    void handleCouponAppliedEvent(Bundle data) {
        CouponResponseVO couponResponseVO = data.getParcelable("DATA");


        boolean is_coupon = data.getBoolean("IS_COUPON", false);
        Discount discount = data.getParcelable("ARGUMENTS");

        if (couponResponseVO != null) {
            boolean isClicked = data.getBoolean("IS_CLICKED");
            data.getInt("POSITION");
            if (isClicked) {
                if (couponResponseVO.ismSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("DATA", couponResponseVO);
                    intent.putExtra("IS_COUPON", is_coupon);
                    intent.putExtra("PAYMENT_DATA", paymentVO);
                    intent.putExtra("ARGUMENTS", discount);

                    // The caller receives the coupon response, the current paymentVO and the
                    // discount together, so it can apply the discount without reloading them.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A failed list offer that arrives without its Discount shows no error.
                    if (discount != null) {
                        discount.setCouponErrorMsg(couponResponseVO.getmMessage());
                        offerAdapter.setErrorMessage(discount);
                    }
                }
            } else {
                if (couponResponseVO.ismSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("DATA", couponResponseVO);
                    intent.putExtra("IS_COUPON", is_coupon);
                    intent.putExtra("PAYMENT_DATA", paymentVO);
                    intent.putExtra("ARGUMENTS", discount);
                    setResult(RESULT_OK, intent);

                    finish();

                } else {
                    CardpgOfferData cardPgOfferData = new CardpgOfferData();
                    cardPgOfferData.setmMessage(couponResponseVO.getmMessage());
                    cardPgOfferData.setmSuccess(couponResponseVO.ismSuccess());
                    // Only the message and success flag are copied, which is all the manual field
                    // needs to show the failure.
                    offerAdapter.setErrorForManualCouponField(cardPgOfferData);
                }
            }

        }
    }


    /**
     * Copies every discount unchanged, replacing whatever the previous load left in listOne.
     */
    private void filterList(OfferV2 offerV2) {

        if (listOne != null) {
            listOne.clear();
            listOne.addAll(offerV2.getDiscounts());
        }
    }

    private void initOffersAdapter(OfferV2 data) {
        // A new adapter is built on each offer load and wired with three callbacks; the terms
        // callback builds a terms adapter only when the user asks for an offer's terms.
        offerAdapter = new OfferAdapter(onMainLayoutClickedListener, (list, title) -> initTermsConditionAdapter(list, title), onCardTextListener);
        if (mView != null)
            mView.setOfferAdapter(offerAdapter);
        // Runs even when mView is null, so the adapter still holds the data.
        offerAdapter.setTitleList(listOne, data);
    }

    private void initBottomSheet() {
        mView.setBottomSheet();
    }

    private void initTermsConditionAdapter(List<String> list, String title) {
        // A fresh adapter is made for each terms request, and the view shows it under the given
        // title.
        termsConditionAdapter = new TermsConditionAdapter();
        if (mView != null)
            mView.setTermsAdapter(termsConditionAdapter, title);
        termsConditionAdapter.setList(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all five registrations made in onCreate, including REFRESH_CART, so AppModule
        // stops delivering events to this destroyed activity.
        AppModule.getmModule().removeEventListener("PG_OFFERS_LOADED", this);
        AppModule.getmModule().removeEventListener("COUPON_APPLIED_EVENT", this);
        AppModule.getmModule().removeEventListener("LOGIN_BUTTON_CLICK", this);
        AppModule.getmModule().removeEventListener("LOYALTY_BALANCE_LOADED_EVENT", this);
        AppModule.getmModule().removeEventListener("REFRESH_CART", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewEvents();
        addGlobalEvents();
    }

    private void addGlobalEvents() {
        AppModule.getmModule().addEventListener("COUPON_APPLIED_EVENT", this);
        AppModule.getmModule().addEventListener("LOGIN_BUTTON_CLICK", this);


    }

    /**
     * Each add is guarded by hasEventListener, so running this again does not register the same
     * listener twice.
     */
    private void addViewEvents() {
        if (!AppModule.getmModule().hasEventListener("PG_OFFERS_LOADED", this)) {
            AppModule.getmModule().addEventListener("PG_OFFERS_LOADED", this);
        }
        if (!AppModule.getmModule().hasEventListener("LOYALTY_BALANCE_LOADED_EVENT", this)) {
            AppModule.getmModule().addEventListener("LOYALTY_BALANCE_LOADED_EVENT", this);
        }
        if (!AppModule.getmModule().hasEventListener("REFRESH_CART", this)) {
            AppModule.getmModule().addEventListener("REFRESH_CART", this);
        }
    }

    protected String getTitleText() {
        return getString(R.string.discount_offers);
    }


    OfferAdapter.OnCardTextListener onCardTextListener = new OfferAdapter.OnCardTextListener() {
        @Override
        public void onSubmit(String couponName) {
            // A manually typed code becomes a bare Discount holding only that code. An empty code
            // shows an error in the manual field, and a null code is ignored. isClick false with
            // position -1 makes the result land on the manual field instead of a list row.
            Discount discount = new Discount();
            discount.setCode(couponName);

            if (couponName != null) {
                if (!couponName.isEmpty()) {
                    handleApplyCouponClick(discount, false, -1);
                } else {
                    CardpgOfferData cardPgOfferData = new CardpgOfferData();
                    cardPgOfferData.setmMessage("Field can't be null");
                    offerAdapter.setErrorForManualCouponField(cardPgOfferData);
                }
            }


        }

        @Override
        public void onTextChanged(String editTextString) {

        }
    };

    OfferAdapter.OnMainLayoutClickedListener onMainLayoutClickedListener = new OfferAdapter.OnMainLayoutClickedListener() {
        @Override
        public void onSubmitCliked(Discount discount, int position) {
            // An offer tapped in the list is applied with isClick true and its adapter position,
            // so a failure is shown on that row.
            handleApplyCouponClick(discount, true, position);
        }

        @Override
        public void onCardDetailSubmit(Discount discount, int position, String cardDetailString) {
            // Blank card details are ignored and no request is sent.
            if (cardDetailString != null && !cardDetailString.isEmpty()) {
                applyCardDetailsCoupon(discount, true, position, cardDetailString);
            }
        }

        @Override
        public void onNotifyData(int position) {
            // Passes a payload so that only this row is rebound and not the whole list.
            offerAdapter.notifyItemChanged(position, new ArrayList());
        }


        @Override
        public void onLayoutClicked(int position, Discount discount) {
        }
    };

    /**
     * Builds a validated request for an offer that needs card or UPI details: the attached coupon
     * code plus the gateway and validation fields. The user's input goes under "bin" or "vpa"
     * depending on the label, matched case-insensitively. For example, label "BIN" with input
     * "123456789" sends bin "123456", while input "1234" sends "1234".
     */
    private void applyCardDetailsCoupon(Discount discount, Boolean isClick, int position, String cardDetailString) {
        BookingSummaryArguments arrgs = getArrgs();
        Bundle extra = new Bundle();
        extra.putString("coupon", discount.getAttachCouponCode());
        extra.putString("token", arrgs.getmRequest().getmHash());
        extra.putString("email", arrgs.getmEmail());
        extra.putString("mobile", arrgs.getmMobile());
        extra.putString("pgType", discount.getPgType());
        extra.putString("pgCode", discount.getPgCode());
        extra.putString("discountId", discount.getId());
        extra.putString("validationRefId", discount.getValRefId());
        extra.putString("validationType", discount.getValType());
        extra.putString("validationLabel", discount.getValTypeLabel());
        if ("bin".equalsIgnoreCase(discount.getValTypeLabel())) {
            // only the first six digits (the card BIN) are sent
            int endIndex = Math.min(cardDetailString.length(), 6);
            extra.putString("bin", cardDetailString.substring(0, endIndex));
        } else if ("vpa".equalsIgnoreCase(discount.getValTypeLabel())) {
            extra.putString("vpa", cardDetailString);
        }
        // The request is sent only when the discount has a validation label; with an empty or null
        // label nothing happens.
        if (discount.getValTypeLabel() != null && !discount.getValTypeLabel().isEmpty())
            mPresenter.applyCoupon(discount.getAttachCouponCode(), extra, isClick, position, false, discount);
    }


    /**
     * Chooses how to apply a discount in order: its own code (fifth argument true), then its
     * attached coupon code with the gateway fields (false), and otherwise no coupon call at all.
     * For example, an empty code with attached code "X" takes the second branch.
     */
    void handleApplyCouponClick(Discount discount, Boolean isClick, int position) {
        BookingSummaryArguments arrgs = getArrgs();
        Bundle extra = new Bundle();
        String couponName;
        if (!discount.getCode().isEmpty()) {
            couponName = discount.getCode();
            extra.putString("coupon", couponName);
            extra.putString("token", arrgs.getmRequest().getmHash());
            extra.putString("email", arrgs.getmEmail());
            extra.putString("mobile", arrgs.getmMobile());
            mPresenter.applyCoupon(couponName, extra, isClick, position, true, discount);
        } else if (!discount.getAttachCouponCode().isEmpty()) {
            couponName = discount.getAttachCouponCode();
            extra.putString("coupon", couponName);
            extra.putString("token", arrgs.getmRequest().getmHash());
            extra.putString("email", arrgs.getmEmail());
            extra.putString("mobile", arrgs.getmMobile());
            extra.putString("pgType", discount.getPgType());
            extra.putString("pgCode", discount.getPgCode());
            extra.putString("discountId", discount.getId());
            mPresenter.applyCoupon(couponName, extra, isClick, position, false, discount);
        } else {
            goToBookingSummaryPage(discount);
        }

    }

    /**
     * Returns the discount with IS_COUPON false and no "DATA" response, so the caller treats it as
     * a plain discount instead of an applied coupon.
     */
    private void goToBookingSummaryPage(Discount discount) {
        Intent intent = new Intent();
        intent.putExtra("ARGUMENTS", discount);
        intent.putExtra("IS_COUPON", false);
        intent.putExtra("PAYMENT_DATA", paymentVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    BookingSummaryArguments getArrgs() {
        // Throws a NullPointerException if the activity was started without extras; the booking
        // arguments are expected under "ARGUMENTS".
        return Objects.requireNonNull(getIntent().getExtras()).getParcelable("ARGUMENTS");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns, whatever its result code, both loads are repeated so
        // they pick up a token that may be new. paymentVO stays empty until PG_OFFERS_LOADED
        // replaces it.
        if (requestCode == 1012) {
            String mHash = getArrgs().getmRequest().getmHash();
            mPresenter.initiateBookingDetailLoad(mHash);
            paymentVO = new PaymentVO();
            callPayoptionsAPI();
        }
    }


}
