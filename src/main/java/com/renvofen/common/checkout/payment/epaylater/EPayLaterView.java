/*
 * Inflates and binds the pay-later layout and turns user input into bus events for the fragment.
 * The pay button runs isValid, which needs at least 10 characters, and on success dispatches
 * EPAY_SUBMIT_CLICKED with the number. The fragment answers by calling onPayClick, which
 * dispatches CHECKOUT_CLICK_EVENT, or EPayMobileNotRegistered, which shows error styling. Every
 * text change re-validates to set the button's enabled state. init must run first, because it
 * creates mView and the binding that onDestroy releases.
 */
package com.renvofen.common.checkout.payment.epaylater;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOfferVO;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

import java.util.ArrayList;

public class EPayLaterView extends PaymentView<ViewState> {

    @BindView(R.id.pay_button)
    ProgressButton mPayButton;

    @BindView(R.id.offer_layout)
    LinearLayout mOfferLayout;

    @BindView(R.id.offer_message)
    TextView mOfferMessage;

    @BindView(R.id.rLayout)
    RelativeLayout warningLayout;

    @BindView(R.id.redirection_text)
    TextView redirectionTextView;

    @BindView(R.id.dont_have_account_text)
    TextView noEpayAccountTextView;

    @BindView(R.id.choose_other_option_text)
    TextView chooseOtherOptionTextView;

    @BindView(R.id.mobile_number_text)
    AutoCompleteTextView mobileNumber;

    @BindView(R.id.mobile_success_message)
    TextView mMessageTextView;

    @BindView(R.id.mobile_text_layout)
    TextInputLayout mobileLayout;

    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;

    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;

    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;


    TextWatcher mValueChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // A short number leaves the button disabled. isValid calls setEnabled(true) inside its
            // failure branch, but then returns false, and this outer setEnabled(false) runs last.
            // The error message is also shown on each such keystroke.
            mPayButton.setEnabled(isValid());

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Root of the inflated layout, and null until init runs. getView, the error colour lookup, the
     * suggestion adapter and image loading all take their context from it.
     */
    private View mView;
    Unbinder unbinder;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The layout is inflated without attaching it to viewGroup, so the caller decides where
        // the returned root goes.
        mView = layoutInflater.inflate(R.layout.epaylater_layout, viewGroup, false);
        // Fills every @BindView field from this root; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, mView);


        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                // Invalid input dispatches nothing, because isValid has already shown the message
                // and reset the button.
                if (isValid()) {
                    Bundle data = new Bundle();
                    data.putString("DATA", mobileNumber.getText().toString());

                    CoreEvent event = new CoreEvent("EPAY_SUBMIT_CLICKED", data);
                    AppModule.getmModule().dispatchEvent(event);

                }
            }
        });
        // Added after binding, so mPayButton and mMessageTextView exist when the first change
        // fires.
        mobileNumber.addTextChangedListener(mValueChangeListener);
    }

    void EPayMobileNotRegistered() {
        // Turns the warning banner to the error colour, swaps the redirection text for the
        // no-account and choose-other texts, and flags the input field. stopProgress ends progress
        // on both the base view and the button.
        warningLayout.setBackgroundColor(getView().getResources().getColor(R.color.background_error_color));
        redirectionTextView.setVisibility(View.GONE);
        noEpayAccountTextView.setVisibility(View.VISIBLE);
        chooseOtherOptionTextView.setVisibility(View.VISIBLE);
        mobileLayout.setErrorEnabled(true);
        mobileLayout.setError(getView().getContext().getString(R.string.mobile_not_registered));
        stopProgress();
    }

    String getMobileNumber() {
        return mobileNumber.getText().toString();
    }

    public void updatePhoneNumber(ArrayList<String> phones) {
        // An empty list leaves the field text unchanged but still installs an empty adapter, which
        // replaces any earlier suggestions.
        if (!phones.isEmpty()) {
            mobileNumber.setText(phones.get(0));
        }
        ArrayAdapter adapter = new ArrayAdapter(mView.getContext(), android.R.layout.simple_list_item_1, phones);
        mobileNumber.setAdapter(adapter);
    }

    boolean isValid() {
        // Only length is checked, so any text of ten or more characters passes; for example,
        // "98765 4321" counts as 10. Because each call updates the message and the button, calling
        // it also changes the UI.
        if (getMobileNumber().length() < 10) {
            mMessageTextView.setText(R.string.message_mobile_not_valid);
            mMessageTextView.setVisibility(View.VISIBLE);
            mPayButton.stopProgress();
            mPayButton.setEnabled(true);
            return false;

        }
        mMessageTextView.setVisibility(View.GONE);

        return true;
    }

    void onPayClick() {

        // Sent with an empty bundle; the fragment calls this only after the number check succeeds.
        CoreEvent event = new CoreEvent("CHECKOUT_CLICK_EVENT", new Bundle());
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void restoreViewState(ViewState viewState) {
    }

    @Override
    public void onViewComplete() {

    }

    public void setupPaymentTrustView(String link, String tag) {
        // A null link hides the whole trust row. Otherwise the logo loads with the same drawable
        // passed twice to the image loader, and the tag is shown as given.
        if (link == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), link, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(tag);

        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void updateOfferView(PaymentOfferVO paymentOfferVO) {
        if (paymentOfferVO == null) {
            mOfferLayout.setVisibility(View.GONE);
            mOfferMessage.setVisibility(View.GONE);
        } else {
            mOfferLayout.setVisibility(View.VISIBLE);
            mOfferMessage.setVisibility(View.VISIBLE);
            // For example, title "Flat 50" and subtitle "on first order" show as "Flat 50 - on
            // first order".
            mOfferMessage.setText(paymentOfferVO.getmTitle() + " - " + paymentOfferVO.getmSubTitle());
            // drop the terms added by an earlier call, keeping the first child
            if (mOfferLayout.getChildCount() > 1) {
                // Removes from the end down to index 1, so indices not yet visited stay valid;
                // with 4 children, indices 3, 2 and 1 go and child 0 stays.
                for (int i = mOfferLayout.getChildCount() - 1; i >= 1; i--) {
                    mOfferLayout.removeViewAt(i);
                }
            }
            for (String tnc : paymentOfferVO.getmTermsAndConditions()) {
                // Each term becomes one inflated row, and the row's root view must be a TextView
                // for the cast below. The terms list must not be null.
                View v = LayoutInflater.from(mView.getContext()).inflate(R.layout.tnc_item_layout, mOfferLayout, false);
                ((TextView) v).setText(tnc);
                mOfferLayout.addView(v);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls every bound field, so no method that touches a view may run after this.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public ViewState saveViewState() {
        // Nothing is saved, and restoreViewState is empty, so this class does not carry over the
        // field text or error state.
        return new ViewState();
    }

    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }

    @Override
    public void startProgress() {
        // Keeps the base view's progress state and the button's own spinner in step; stopProgress
        // mirrors this.
        super.startProgress();
        mPayButton.startProgress();
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
        mPayButton.stopProgress();
    }
}
