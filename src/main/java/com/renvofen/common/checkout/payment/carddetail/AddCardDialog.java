/*
 * Collects card details in a dialog built on the Braintree CardForm and keeps them in a parcelable
 * CardEntryViewState that survives recreation. onCreateView binds the widgets and configures the
 * form. It then either prefills a locked card number for PG offers or restores earlier input. Form
 * listeners copy field values into the state and show the pay button only while the form and name
 * are valid. onDoneTapped sends the details as a CHECKOUT_CLICK_EVENT and starts the button's
 * progress, which hideProgress stops, and onDismiss releases the bindings.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braintreepayments.cardform.OnCardFormFieldFocusedListener;
import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.OnCardFormValidListener;
import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.CardForm;
import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentArguments;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;
import com.renvofen.utils.TagManagerUtil;

public class AddCardDialog extends PrimitiveDialog {

    @BindView(R.id.card_form)
    CardForm mCardForm;
    @BindView(R.id.textTitle)
    TextView mTitleTextView;
    @BindView(R.id.back_button)
    AppCompatImageButton mCloseButton;
    @BindView(R.id.pay_button)
    ProgressButton mPayButton;
    @BindView(R.id.saveThisCardCheck)
    AppCompatCheckBox mSaveCardCheck;
    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;
    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;
    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;

    EditText mNameInput;
    TextInputLayout mNameInputLayout;
    View mView;

    /**
     * Source of the values sent to checkout. updateViewState and the name watcher copy the widget
     * values into it, and updateView copies them back out.
     */
    CardEntryViewState mCardState;

    Unbinder unbinder;

    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state is set before super.onCreate so that it exists for every later lifecycle step.
        // It is stored under the same STATUS key by onSaveInstanceState.
        if(savedInstanceState != null){
            mCardState = savedInstanceState.getParcelable("STATUS");
        }else {
            mCardState = new CardEntryViewState();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("STATUS", mCardState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.add_card_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mTitleTextView.setText(R.string.label_card_details);
        mCloseButton.setImageResource(R.drawable.ic_close);
        setupCardForm();
        // For a PG offer, a non-empty prefilled number is entered and locked, and saved input is
        // not restored. Otherwise updateView refills the fields from the restored state.
        if(getArgs().isPgOffer()){
            if(getArgs().getUpiOrCardText() != null && !getArgs().getUpiOrCardText().isEmpty()){
                mCardForm.getCardEditText().setText(getArgs().getUpiOrCardText());
                mCardForm.getCardEditText().setEnabled(false);
            }
        }else
            updateView();
        setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onDoneTapped();
            }
        });
        return mView;
    }

    void setupCardForm() {
        mNameInput = mCardForm.getCardholderNameEditText();
        mNameInputLayout = mCardForm.getCardholderNameEditText().getTextInputLayoutParent();
        mCardForm.findViewById(R.id.bt_card_form_card_number_icon).setVisibility(View.GONE);
        mCardForm.cardRequired(true)
                .cardholderName(CardForm.FIELD_REQUIRED)
                .expirationRequired(true)
                .cvvRequired(true)
                .actionLabel("Proceed")
                .setup(getActivity());
        mCardForm.setOnCardTypeChangedListener(new CardEditText.OnCardTypeChangedListener() {
            @Override
            public void onCardTypeChanged(CardType cardType) {
                mCardState.mCardType = getCardType(cardType);
            }
        });
        // Card fields reach mCardState only on focus, submit and valid events, not on each
        // keystroke. That is why onDoneTapped refreshes them again before sending.
        mCardForm.setOnFormFieldFocusedListener(new OnCardFormFieldFocusedListener() {
            @Override
            public void onCardFormFieldFocused(View view) {
                updateViewState();
            }
        });
        // The keyboard action key refreshes the state, marks errors and closes the keyboard.
        // onDoneTapped then repeats the validity check before anything is sent.
        mCardForm.setOnCardFormSubmitListener(new OnCardFormSubmitListener() {
            @Override
            public void onCardFormSubmit() {
                updateViewState();
                mCardForm.validate();
                mCardForm.closeSoftKeyboard();
                onDoneTapped();
            }
        });
        mCardForm.setOnCardFormValidListener(new OnCardFormValidListener() {
            @Override
            public void onCardFormValid(boolean valid) {
                // validateNameInput is checked only when the card fields are valid. For an empty
                // name it also sets the field error and pushes it to the tag manager.
                if (valid && validateNameInput()) {
                    updateViewState();
                    mPayButton.setVisibility(View.VISIBLE);
                } else {
                    mPayButton.setVisibility(View.GONE);
                }
            }
        });
        mNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is the only field kept current on every change. Its error is cleared
                // here but set again in afterTextChanged if the field was just emptied.
                if(mCardState.mCardHolderName == null || !mCardState.mCardHolderName.equals(s.toString()))
                    mCardState.mCardHolderName = s.toString();
                mNameInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCardForm.isValid() && validateNameInput()) {
                    mPayButton.setVisibility(View.VISIBLE);
                } else {
                    mPayButton.setVisibility(View.GONE);
                }
            }
        });
        // Saving is offered, and checked by default, only to a logged-in user when
        // getDortarixApplicable allows it. Otherwise the checkbox is hidden and unchecked, so
        // getCardDetails never requests saving.
        if (AppModule.getmModule().isLoggedIn() && getArgs().getDortarixApplicable()) {
            mSaveCardCheck.setVisibility(View.VISIBLE);
            mSaveCardCheck.setChecked(true);
        } else {
            mSaveCardCheck.setVisibility(View.GONE);
            mSaveCardCheck.setChecked(false);
        }
    }

    /**
     * Any non-empty text passes, even spaces. An empty name fails, shows the error and logs it on
     * each call.
     */
    boolean validateNameInput() {
        Context context = AppModule.getmModule();
        if (mNameInput.getText().toString().isEmpty()) {
            mNameInputLayout.setError(mView.getContext().getString(R.string.message_empty_field));
            TagManagerUtil.pushErrorDetails(context, "input", context.getString(R.string.message_empty_field));
            return false;
        }
        mNameInputLayout.setErrorEnabled(false);
        return true;
    }

    void updateViewState() {
        mCardState.mCardNumber = mCardForm.getCardNumber();
        mCardState.mExpiryMonth = mCardForm.getExpirationMonth();
        mCardState.mExpiryYear = mCardForm.getExpirationYear();
        mCardState.mCVV = mCardForm.getCvv();
    }

    /**
     * Expiry is restored only when both parts exist, joined as month/year. For example, 04 and 27
     * become 04/27.
     */
    void updateView(){
        mCardForm.getCardEditText().setText(mCardState.mCardNumber);
        mCardForm.getCvvEditText().setText(mCardState.mCVV);
        if(mCardState.mExpiryMonth != null && mCardState.mExpiryYear != null)
            mCardForm.getExpirationDateEditText().setText(mCardState.mExpiryMonth + "/" + mCardState.mExpiryYear);
        mNameInput.setText(mCardState.mCardHolderName);
    }

    protected final PaymentArguments getArgs() {
        return getArguments().getParcelable("ARGUMENTS");
    }

    Bundle getCardDetails() {
        Bundle args = new Bundle();
        // The payment method code is the type code plus _cc, so a Visa card gives visa_cc. The
        // save flag comes from the checkbox.
        CardPaymentArgument cardPaymentArgument = new CardPaymentArgument(mCardState.mCardNumber, mCardState.mCardHolderName, mCardState.mExpiryYear, mCardState.mExpiryMonth,
                mCardState.mCVV, mCardState.mCardType + "_cc", false);
        cardPaymentArgument.setmShouldSave(mSaveCardCheck.isChecked());
        args.putParcelable("DATA", cardPaymentArgument);
        return args;
    }

    void onDoneTapped() {
        // The state is refreshed just before the bundle is built, so the event carries current
        // values. On failure, validate() marks the invalid fields and nothing is dispatched.
        if (mCardForm.isValid() && validateNameInput()) {
            updateViewState();
            CoreEvent event = new CoreEvent("CHECKOUT_CLICK_EVENT", getCardDetails());
            AppModule.getmModule().dispatchEvent(event);
            showProgress();
        } else {
            mCardForm.validate();
        }
    }

    public void showProgress() {
        mPayButton.startProgress();
    }

    public void hideProgress() {
        // Progress is stopped only while the dialog is attached to its host. Otherwise the call
        // does nothing.
        if (isAdded()) {
            mPayButton.stopProgress();
        }
    }

    /**
     * Any card type not listed here maps to unkwn.
     */
    final String getCardType(CardType cardType) {
        if (cardType == CardType.AMEX) {
            return "amex";
        } else if (cardType == CardType.VISA) {
            return "visa";
        } else if (cardType == CardType.MASTERCARD) {
            return "mast";
        } else if (cardType == CardType.JCB) {
            return "jcb";
        } else if (cardType == CardType.DINERS_CLUB) {
            return "dinec";
        } else if (cardType == CardType.MAESTRO) {
            return "maes";
        }
        return "unkwn";
    }

    @OnClick(R.id.back_button)
    void onBackButtonClick() {
        // For a PG offer, the host activity is finished rather than just the dialog. In both cases
        // the listener is then called with a null dialog.
        if(getArgs().isPgOffer()){
            if(getActivity() != null)
                getActivity().finish();
        }else
            dismiss();
        if(onDismissListener != null)
            onDismissListener.onDismiss(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getArgs().isPgOffer();
        // The views are unbound on dismissal, so the widget fields must not be used after this.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies AddCardDialogTheme's window animations, which needs the dialog created by this
        // point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AddCardDialogTheme;
    }

    public void setupPaymentTrustView(String trustLogoUrl, String trustText) {
        if (trustLogoUrl == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), trustLogoUrl, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(trustText);
        }
    }

    /**
     * In this code the listener is called only from the back button, always with a null dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }
}
