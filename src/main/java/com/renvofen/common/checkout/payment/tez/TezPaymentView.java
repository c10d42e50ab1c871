/*
 * Inflates and binds the payment layout, exposes the number and country-code fields to the
 * fragment, and switches between the mobile-number and intent layouts and between the input and
 * countdown sections. The pay button validates the form and dispatches UPI_SUBMIT_CLICK_EVENT with
 * the typed number on the app's event bus, which the fragment handles. Countdown progress is
 * scaled to a 900-second total.
 */
package com.renvofen.common.checkout.payment.tez;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class TezPaymentView extends PaymentView<ViewState> {

    @BindView(R.id.tez_mobile_layout) View mMobileView;
    @BindView(R.id.tez_intent_layout) View mIntentView;
    @BindView(R.id.country_code_text) EditText mCountryCodeText;
    @BindView(R.id.vpa_text) EditText mMobileInputText;
    @BindView(R.id.pay_button) ProgressButton mProgreeButton;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.vpa_success_message) TextView mMessageTextView;
    @BindView(R.id.counter_text) TextView mCounterTextView;
    @BindView(R.id.upi_counter_layout) View mUpiCounterLayout;
    @BindView(R.id.upi_input_layout) View mUpiInputLayout;
    @BindView(R.id.pay_button_layout) View mPayButtonView;
    @BindView(R.id.payment_trust_layout) View mPaymentTrustView;
    @BindView(R.id.trust_logo_image) ImageView mPaymentTrustLogo;
    @BindView(R.id.trust_text_tag) TextView mPaymentTrustText;
    /**
     * The root is set in init, so getView returns null before init runs.
     */
    private View mView;

    Unbinder unbinder;

    @Override public View getView() {
        return mView;
    }

    @Override public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        mView = layoutInflater.inflate(R.layout.tez_payment_layout, viewGroup, false);
        // Binding must follow inflation, since the fields are looked up inside mView; onDestroy
        // releases the unbinder.
        unbinder = ButterKnife.bind(this, mView);
        mProgreeButton.setmProgressButtonClickListener(new ProgressButton
                .ProgressButtonClickListener() {
            @Override public void onProgressButtonClick() {
                if (isValid()) {
                    // The display is reset before the submit event is sent. The 900 passed here is
                    // read as seconds, so the bar matches the full "15:00" shown.
                    updateTimeText("15:00", 900);
                    Bundle bundle = new Bundle();
                    // DATA carries the raw text of the number field.
                    bundle.putString("DATA", mMobileInputText.getText().toString());
                    CoreEvent mEvent = new CoreEvent("UPI_SUBMIT_CLICK_EVENT", bundle);
                    AppModule.getmModule().dispatchEvent(mEvent);
                }

            }
        });
    }


    @Override public void restoreViewState(ViewState viewState) {

    }


    String getCountryCode() {
        return mCountryCodeText.getText().toString();
    }

    String getMobileNumber() {
        return mMobileInputText.getText().toString();
    }


    boolean isValid() {
        // Fields are checked only while the mobile layout is visible; a number shorter than 10
        // characters, or a country code that is empty once "+" is removed (for example "+" alone),
        // fails and shows a message.
        if (mMobileView.getVisibility() == View.VISIBLE) {
            if (getMobileNumber().length() < 10) {
                mMessageTextView.setText(R.string.message_mobile_not_valid);
                mMessageTextView.setVisibility(View.VISIBLE);
                return false;
            } else if (getCountryCode()
                    .toString()
                    .replace("+", "")
                    .length() == 0) {
                mMessageTextView.setText(R.string.message_country_code_not_valid);
                mMessageTextView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        mMessageTextView.setVisibility(View.GONE);
        return true;
    }


    @Override public void onViewComplete() {

    }

    public void setupPaymentTrustView(String mTrustImage, String mTrustTag) {
        // A null image hides the whole trust section; otherwise the logo loads with the same
        // drawable as placeholder and error image.
        if (mTrustImage == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(),
                    mTrustImage,
                    mPaymentTrustLogo,
                    R.drawable.ic_ty_notification,
                    R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(mTrustTag);
        }
    }

    void toggleUPIView(boolean flag) {
        // true shows the input form and pay button and hides the counter; false does the reverse.
        if (flag) {
            mUpiInputLayout.setVisibility(View.VISIBLE);
            mPayButtonView.setVisibility(View.VISIBLE);
            mUpiCounterLayout.setVisibility(View.GONE);
        } else {
            mUpiInputLayout.setVisibility(View.GONE);
            mUpiCounterLayout.setVisibility(View.VISIBLE);
            mPayButtonView.setVisibility(View.GONE);
        }

    }

    @Override public void onDestroy() {
        unbinder.unbind();
        unbinder = null;
    }

    @Override public ViewState saveViewState() {
        return new ViewState();
    }


    @Override public boolean onBackPressed() {
        return false;
    }

    @Override protected ProgressButton getProgressButton() {
        // Returns null; the pay button's spinner is driven directly in startProgress and
        // stopProgress below.
        return null;
    }

    public void updateTezMode(boolean mobileFlow) {
        // The mobile mode also resets to the input form; the intent mode shows the pay button but
        // leaves the input and counter sections as they were.
        if (mobileFlow) {
            mMobileView.setVisibility(View.VISIBLE);
            mIntentView.setVisibility(View.GONE);
            mProgreeButton.setText(R.string.label_pay_using_tez);
            toggleUPIView(true);
        } else {
            mMobileView.setVisibility(View.GONE);
            mIntentView.setVisibility(View.VISIBLE);
            mPayButtonView.setVisibility(View.VISIBLE);
            mProgreeButton.setText(R.string.label_proceed_pay);
        }
    }

    void updateTimeText(String timeText, int secondsLeft) {
        String minutesText = timeText + " " + mView.getContext().getString(R.string.label_minute_left);
        // For non-negative input this equals secondsLeft; with integer division, 900 gives 0, 600
        // gives 100 - 66 = 34, and 0 gives 100.
        int time = (secondsLeft / 60 * 60 + (secondsLeft % 60));
        int progess = 100 - time * 100 / 900;
        mCounterTextView.setText(minutesText);
        progressBar.setProgress(progess);
    }

    void updateMobileNumber(String mobileNumber){
        mMobileInputText.setText(mobileNumber);
    }

    @Override public void startProgress() {
        super.startProgress();
        mProgreeButton.startProgress();
    }

    @Override public void stopProgress() {
        super.stopProgress();
        mProgreeButton.stopProgress();
    }

    void showError(String message){
        // Errors appear as a long snackbar anchored on the layout root.
        Snackbar.make(mView, message, Snackbar.LENGTH_LONG).show();
    }

}
