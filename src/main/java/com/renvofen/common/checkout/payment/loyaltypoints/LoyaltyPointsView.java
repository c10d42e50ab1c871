/*
 * Drives the loyalty-points payment screen. init inflates the layout and binds its views, and
 * updateView switches which panels are visible from a step number held in PaymentFragmentState.
 * The validation methods read the typed card number, mobile number and amount. Every user action
 * goes out as a CoreEvent through AppModule's module rather than being handled here, and the pay
 * button, amount submit and OTP submit all send the same CHECKOUT_CLICK_EVENT. init must run
 * before any other method, since the root view and every bound field are set there, and onDestroy
 * clears the bindings.
 */
package com.renvofen.common.checkout.payment.loyaltypoints;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ProgressButton;

import java.util.ArrayList;

/**
 * The fields below are filled by ButterKnife when init binds this object to the inflated layout
 * and are set back to null by onDestroy, so they are usable only between those two calls.
 */
public class LoyaltyPointsView extends PaymentView<ViewState> {
    @BindView(R.id.selected_bank_text)
    TextView mSelectedBankTextView;

    @BindView(R.id.amount_to_pay_text)
    TextView mAmountToPayTextView;

    @BindView(R.id.available_points_text)
    TextView mAvailablePointTextView;

    @BindView(R.id.recieve_otp_text)
    TextView mRecieveOtpTextView;

    @BindView(R.id.resend_otp_text)
    TextView mResendOtpTextView;

    @BindView(R.id.loyalty_tnc_text)
    TextView mLoyaltyTncTextView;

    @BindView(R.id.edit_mobile_text)
    TextView mEditMobileTextView;

    @BindView(R.id.otp_layout)
    View mOtpLayout;

    @BindView(R.id.otp_text)
    EditText mOtpText;

    @BindView(R.id.otp_text_layout)
    TextInputLayout mOtpTextLayout;

    @BindView(R.id.otp_submit_button)
    ImageButton mOtpSubmitButton;

    @BindView(R.id.amount_layout)
    View mAmountLayout;

    @BindView(R.id.mobile_number_text)
    AutoCompleteTextView mMobileNumberText;

    @BindView(R.id.mobile_number_layout)
    TextInputLayout mMobileNumberLayout;

    @BindView(R.id.amount_redeemed)
    TextView mAmountRedeemedText;

    @BindView(R.id.amount_text_layout)
    TextInputLayout mAmountTextLayout;

    @BindView(R.id.amount_text)
    EditText mAmountText;

    @BindView(R.id.card_number_text)
    EditText mCardNumberText;

    @BindView(R.id.pay_button)
    ProgressButton mPayButton;

    @BindView(R.id.pay_button_layout)
    View mPayButtonView;

    @BindView(R.id.loyalty_layout)
    View mLoyaltyPayView;

    @BindView(R.id.loyalty_success)
    View mLoyaltySuccessView;

    @BindView(R.id.input_layout)
    View mLoyaltyInputLayout;

    @BindView(R.id.amount_submit_button)
    AppCompatButton mAmountSubmitButton;

    @BindView(R.id.pay_using_other_option)
    Button mPayUsingOtherOption;

    @BindView(R.id.other_options_text)
    TextView mOtherOptionView;

    /**
     * Returned by ButterKnife.bind in init; its unbind is what clears every bound field.
     */
    Unbinder unbinder;
    /**
     * Root of the inflated layout, which also supplies the Context for string lookups and the
     * suggestion adapter, so it is null until init runs.
     */
    private View mView;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is not added to container here; container only
        // supplies layout parameters.
        mView = inflater.inflate(R.layout.loyalty_points_layout, container, false);
        // Binding has to come before the listener setup below, since mPayButton is null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this, mView);
        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onPayClick();
            }
        });
        // The pay button starts with the fetch-points label, and nothing in this class changes
        // that text later.
        mPayButton.setText(R.string.label_fetch_loyalty_points);
    }

    void setmOtherOptionText(int selectedPosition) {
        // The position is turned into a string before formatting, so the resource receives text
        // rather than a number; position 3 is passed as "3".
        String labelString = mView.getContext().getString(R.string.hint_choose_bank_for_netbanking, "" + selectedPosition);
        mOtherOptionView.setText(labelString);
    }

    void onPayClick() {
        // The empty Bundle carries no data, so the handler of this event cannot tell which of the
        // three triggers (pay button, amount submit, OTP submit) sent it and must use its own
        // state to choose the next step.
        CoreEvent payButtonClickEvent = new CoreEvent("CHECKOUT_CLICK_EVENT", new Bundle());
        AppModule.getmModule().dispatchEvent(payButtonClickEvent);
    }

    public void setBankOptionSelected(String bankOption) {
        // Looks up other_options_text again by id; it is the same view bound to mOtherOptionView,
        // so this overwrites any label set by setmOtherOptionText.
        TextView brokenView = (TextView) mView.findViewById(R.id.other_options_text);
        brokenView.setText(bankOption);
    }

    @OnClick(R.id.other_options_text)
    void otherOptionClick() {
        // This event and the other click events below carry a null Bundle, unlike the checkout
        // click, which gets an empty one.
        CoreEvent otherOptionClickEvent = new CoreEvent("OTHER_PAYMENT_OPTION_CLICK", null);
        AppModule.getmModule().dispatchEvent(otherOptionClickEvent);
    }

    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewComplete() {
    }

    @Override
    public void startProgress() {
        super.startProgress();
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
        // Runs after the base stop, so the OTP submit button shows the forward arrow whichever
        // step is on screen.
        mOtpSubmitButton.setImageResource(R.drawable.ic_arrow_forward_white);
    }

    /**
     * Nothing is restored here, and in this class only updateView sets panel visibility, so the
     * layout stays as inflated until updateView is called again.
     */
    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    public void onDestroy() {
        // After this every bound field is null, so a later call that touches a view, such as
        // updateView, would throw NullPointerException.
        unbinder.unbind();
        unbinder = null;
    }


    @Override
    public ViewState saveViewState() {
        // Saves an empty ViewState; the typed card, mobile, amount and OTP text are not recorded.
        ViewState state = new ViewState();
        return state;
    }

    @OnClick(R.id.amount_submit_button)
    void onAmountSumbitClick() {
        onPayClick();
    }

    @OnClick(R.id.otp_submit_button)
    void onOTPSumbitClick() {
        onPayClick();
    }

    @OnClick(R.id.pay_using_other_option)
    void onPayWithOtherOptionClick() {
        CoreEvent otherOptionClickEvent = new CoreEvent("PAY_USING_OTHER_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(otherOptionClickEvent);
    }

    /**
     * Returns false and shows an error on the amount field when it is empty or above
     * maxAmountValue. Equal to the maximum is accepted: with a maximum of 500, 500 passes and 501
     * fails. Text that is not a number, including values beyond the int range, is rejected with an
     * error on the amount field.
     */
    public boolean isAmountValid(int maxAmountValue) {
        if (mAmountText.getText().toString().isEmpty()) {
            mAmountTextLayout.setError("This field can't be empty");
            return false;
        }
        int typedAmount;
        try {
            typedAmount = Integer.parseInt(mAmountText.getText().toString());
        } catch (NumberFormatException e) {
            mAmountTextLayout.setError("Please enter a valid amount");
            return false;
        }
        if (typedAmount > maxAmountValue) {
            mAmountTextLayout.setError("The amount entered can't be more than \u20b9" + maxAmountValue);
            return false;
        }
        // Turning the error off removes a message left by an earlier failed check.
        mAmountTextLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks fields in order: card number, then mobile, then amount, and stops at the first empty
     * one. It returns null when input is invalid, otherwise a Bundle with mobileNo and cardNo,
     * plus amount only when showCardNumber is true. An empty card number shows its error on the
     * card number field itself.
     */
    public Bundle isBalanceCheckInputValid(boolean showCardNumber) {
        if (mCardNumberText.getText().toString().isEmpty()) {
            mCardNumberText.setError("This field can't be empty.");
            // Focus moves to the first empty field, so the user lands on the one that stopped the
            // check.
            mCardNumberText.requestFocus();
            return null;
        }
        if (mMobileNumberText.getText().toString().isEmpty()) {
            showInputError("This field can't be empty.", 0);
            mMobileNumberText.requestFocus();
            return null;
        }
        if (showCardNumber && mAmountText.getText().toString().isEmpty()) {
            showInputError("This field can't be empty.", 1);
            mAmountText.requestFocus();
            return null;
        }
        // Only the two TextInputLayout errors are cleared here; an error set directly on the card
        // number field is left as it is.
        mMobileNumberLayout.setErrorEnabled(false);
        mAmountTextLayout.setErrorEnabled(false);
        Bundle dataToSend = new Bundle();
        dataToSend.putString("mobileNo", mMobileNumberText.getText().toString());
        dataToSend.putString("cardNo", mCardNumberText.getText().toString());
        if (showCardNumber) {
            dataToSend.putString("amount", mAmountText.getText().toString());
        }
        return dataToSend;
    }

    // fieldType: 0 = mobile number, 1 = amount, 2 = OTP
    public void showInputError(String message, int fieldType) {
        // Any fieldType other than 0, 1 or 2 changes nothing and leaves earlier errors in place.
        if (fieldType == 0) {
            mMobileNumberLayout.setError(message);
        } else if (fieldType == 1) {
            mAmountTextLayout.setError(message);
        } else if (fieldType == 2) {
            mOtpTextLayout.setError(message);
        }
    }

    /**
     * Shows one set of panels per value of state.getmLoyaltyPayStep(). Step 3 is the redeemed
     * summary, step 2 the OTP entry, and step 1 the amount entry with program, balance and mobile
     * details. Any other value, including 0, gives the first card and mobile input with the pay
     * button. amount is the total to pay and feeds the labels in steps 1 and 3.
     */
    public void updateView(PaymentFragmentState state, int amount) {
        if (state.getmLoyaltyPayStep() == 3) {
            // mAmountLayout and mOtpLayout are not touched in this step and keep the visibility
            // the previous step gave them.
            mLoyaltyInputLayout.setVisibility(View.GONE);
            mLoyaltyPayView.setVisibility(View.GONE);
            mLoyaltySuccessView.setVisibility(View.VISIBLE);
            mPayButtonView.setVisibility(View.GONE);
            mLoyaltyTncTextView.setVisibility(View.GONE);
            String stringToSet = mView.getContext().getString(R.string.label_rupee) + state.getmLoyaltyAmount();
            mAmountRedeemedText.setText(stringToSet);
            // What is left to pay after redemption, passed as text to the pay-using-other-option
            // label; an amount of 1000 with 300 redeemed gives 700.
            int balanceAmountToPay = amount - state.getmLoyaltyAmount();
            mPayUsingOtherOption.setText(mView.getContext().getString(R.string.label_pay_using_other_option, "" + balanceAmountToPay));
        } else if (state.getmLoyaltyPayStep() == 2) {
            // setOtpViews rebuilds both clickable texts each time this step is shown, using the
            // mobile number from state.
            mLoyaltyInputLayout.setVisibility(View.GONE);
            mLoyaltyPayView.setVisibility(View.VISIBLE);
            mLoyaltySuccessView.setVisibility(View.GONE);
            mAmountLayout.setVisibility(View.GONE);
            mOtpLayout.setVisibility(View.VISIBLE);
            mPayButtonView.setVisibility(View.GONE);
            mLoyaltyTncTextView.setVisibility(View.VISIBLE);
            setOtpViews(state.getmMobileNumber());
        } else if (state.getmLoyaltyPayStep() == 1) {
            // Clears any mobile number error left from the input step, which is hidden from now
            // on.
            mMobileNumberLayout.setErrorEnabled(false);
            mLoyaltyInputLayout.setVisibility(View.GONE);
            mLoyaltyPayView.setVisibility(View.VISIBLE);
            mAmountLayout.setVisibility(View.VISIBLE);
            mOtpLayout.setVisibility(View.GONE);
            mLoyaltySuccessView.setVisibility(View.GONE);
            mPayButtonView.setVisibility(View.GONE);
            mLoyaltyTncTextView.setVisibility(View.GONE);
            String labelString = mView.getContext().getString(R.string.label_you_have_selected) + " "
                    + state.getmLoyaltyProgram();
            mSelectedBankTextView.setText(labelString);
            mAmountToPayTextView.setText(mView.getContext().getString(R.string.label_amount_to_pay, "" + amount));
            mAvailablePointTextView.setText(mView.getContext().getString(R.string.label_you_have_points_worth,
                    "" + state.getmLoyaltyBalance()));
            mRecieveOtpTextView.setText(mView.getContext().getString(R.string.label_you_will_receive_otp,
                    state.getmMobileNumber()));

        } else {
            // Only the outer panels and the terms text are set here; the inner amount and OTP
            // panels keep their last visibility.
            mLoyaltyInputLayout.setVisibility(View.VISIBLE);
            mLoyaltyPayView.setVisibility(View.GONE);
            mLoyaltySuccessView.setVisibility(View.GONE);
            mPayButtonView.setVisibility(View.VISIBLE);
            mLoyaltyTncTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter on each call with a one-item list, so only the latest number is offered
     * and earlier ones are dropped.
     */
    void setMobileNumberSuggestion(String mobileNumber) {
        ArrayList<String> list = new ArrayList<>();
        list.add(mobileNumber);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), android.R.layout.simple_list_item_1, list);
        mMobileNumberText.setAdapter(adapter);
    }

    /**
     * Each text gets a clickable span on its trailing characters that sends a CoreEvent.
     * LinkMovementMethod is what delivers taps on those spans, and the transparent highlight stops
     * a coloured background from appearing when they are pressed.
     */
    void setOtpViews(String mobileNumber) {
        String resendOtpText = mView.getContext().getString(R.string.label_resend_otp);
        Spannable spannedText = new SpannableString(resendOtpText);

        ClickableSpan spanListener = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                CoreEvent resendOTPClickEvent = new CoreEvent("RESEND_OTP_CLICK_EVENT", null);
                AppModule.getmModule().dispatchEvent(resendOTPClickEvent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link styling from the base call but removes the underline.
                ds.setUnderlineText(false);
            }
        };
        // Only the last six characters of the resource are clickable; a resource shorter than six
        // characters would give a negative start, and setSpan would throw.
        spannedText.setSpan(spanListener, spannedText.length() - 6, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResendOtpTextView.setText(spannedText, TextView.BufferType.SPANNABLE);
        mResendOtpTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mResendOtpTextView.setHighlightColor(Color.TRANSPARENT);

        String editText = mView.getContext().getString(R.string.label_sent_otp_to_mobile, mobileNumber);
        Spannable spannedEditText = new SpannableString(editText);
        ClickableSpan mobileNumbereditSpanlistener = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                CoreEvent editMobileClickEvent = new CoreEvent("EDIT_MOBILE_CLICK_EVENT", null);
                AppModule.getmModule().dispatchEvent(editMobileClickEvent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The same pattern applied to the last four characters of the message after the mobile
        // number has been formatted into it.
        spannedEditText.setSpan(mobileNumbereditSpanlistener, spannedEditText.length() - 4, spannedEditText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditMobileTextView.setText(spannedEditText, TextView.BufferType.SPANNABLE);
        mEditMobileTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mEditMobileTextView.setHighlightColor(Color.TRANSPARENT);
    }
}
