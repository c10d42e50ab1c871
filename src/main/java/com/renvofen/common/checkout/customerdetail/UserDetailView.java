/*
 * Collects a ten-digit mobile number, an email address and, when the GST checkbox is ticked, a
 * GSTIN and company name for checkout. init inflates the layout and binds every field, so it must
 * run before any other method touches a view, and onDestroy undoes that binding. Submitting runs
 * isValid, which checks fields in a fixed order and stops at the first failure; only a full pass
 * dispatches the proceed-to-checkout event. Two text watchers react to typing: one re-enables the
 * submit button and the other clears the GST error once the input becomes valid.
 */
package com.renvofen.common.checkout.customerdetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Shows the customer contact fields (mobile number, email) and the optional GST details,
 * and validates them before proceeding to checkout.
 */

public class UserDetailView<VS extends ViewState> extends ViewStateView<VS> {

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.email_text)
    AutoCompleteTextView mEmailText;
    @BindView(R.id.phone_number)
    AutoCompleteTextView mPhoneNumber;
    @BindView(R.id.mobile_number_layout)
    TextInputLayout mMobileNumberLayout;
    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.gst_checkbox)
    AppCompatCheckBox mHaveGST;
    @BindView(R.id.email_mobile_layout)
    View mEmailMobileLayout;
    @BindView(R.id.gst_layout)
    View mGSTLayout;
    @BindView(R.id.gst_id_text)
    EditText mGSTIdText;
    @BindView(R.id.gst_id_layout)
    TextInputLayout mGstLayout;
    @BindView(R.id.company_name_text)
    EditText mRegCompanyText;
    @BindView(R.id.international_warning)
    TextView mIntlWarningText;
    @BindView(R.id.gst_condition)
    TextView gstConditionText;
    @BindView(R.id.bulletein2)
    TextView gstBulletPoint;
    @BindView(R.id.book)
    Button mSubmitButton;
    @BindView(R.id.text2)
    TextView textbottomInfo;

    Unbinder unbinder;
    /**
     * Handed back as is by saveViewState and replaced as a whole by restoreViewState; no other
     * method reads it.
     */
    ViewState mViewState = new ViewState();

    /**
     * Re-enables the submit button whenever the email text changes.
     */
    private TextWatcher mValueChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            mSubmitButton.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public VS saveViewState() {
        // Unchecked cast: the stored object is returned as whatever VS the caller expects.
        return (VS) mViewState;
    }

    @Override
    public void restoreViewState(VS mViewState) {
        this.mViewState = mViewState;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.user_detail_layout, container, false);
        // Fills every bound field from the inflated view; the Unbinder is kept so onDestroy can
        // release those references.
        unbinder = ButterKnife.bind(this, mView);
        mEmailText.addTextChangedListener(mValueChangeListener);
        mGSTIdText.addTextChangedListener(textWatcher);
        // The warning stays hidden; nothing shown here makes it visible again.
        mIntlWarningText.setVisibility(View.GONE);
    }

    @Override
    public void onViewComplete() {
    }

    /**
     * Validates the user input fields. If not valid show error.
     *
     * @return true if all data is valid else false
     */
    boolean isValid(boolean isErrorDisplayedOnClick) {
        // Only the mobile and email errors are reset here; the GST error is cleared by textWatcher
        // when the text becomes a valid GSTIN.
        mEmailLayout.setErrorEnabled(false);
        mMobileNumberLayout.setErrorEnabled(false);
        AppModule module = AppModule.getmModule();
        // The length must be exactly 10, so "98765" (5 characters) fails; the digits themselves
        // are not checked here.
        if (mPhoneNumber.getText().toString().length() != 10 || mPhoneNumber.getText().toString().isEmpty()) {
            if (isErrorDisplayedOnClick)
                mMobileNumberLayout.setError(AppModule.getmModule().getString(R.string.message_mobile_not_valid));
            mScrollView.smoothScrollTo(0, mPhoneNumber.getScrollY());
            TagManagerUtil.pushErrorDetails(module,
                    "input",
                    "Mobile no. is not valid");
            return false;
        }
        if (!UtilMethods.isValidEmailAddress(mEmailText.getText().toString())) {
            if (isErrorDisplayedOnClick)
                mEmailLayout.setError(AppModule.getmModule().getString(R.string.email_not_valid));
            mScrollView.smoothScrollTo(0, mEmailLayout.getScrollY());
            TagManagerUtil.pushErrorDetails(module,
                    "input",
                    "Email is not valid");
            return false;
        } else if (mEmailText.getText().toString().isEmpty()) {
            if (isErrorDisplayedOnClick)
                mEmailLayout.setError(AppModule.getmModule().getString(R.string.field_cant_empty));
            mScrollView.smoothScrollTo(0, mEmailLayout.getScrollY());
            TagManagerUtil.pushErrorDetails(module,
                    "input",
                    "Email is not valid");
            return false;
        } else if (mHaveGST.isChecked()) {
            if (mGSTIdText.getText().toString().isEmpty()) {
                if (isErrorDisplayedOnClick)
                    mGstLayout.setError(AppModule.getmModule().getString(R.string.field_cant_empty));
                mGstLayout.setErrorEnabled(true);
                mGSTIdText.requestFocus();
                TagManagerUtil.pushErrorDetails(module,
                        "input",
                        "Field can't be empty");
                return false;
            } else if (!isGstValid(mGSTIdText.getText().toString())) {
                // Unlike the other branches, this error is set whether or not
                // isErrorDisplayedOnClick is true.
                mGstLayout.setErrorEnabled(true);
                mGstLayout.setError(AppModule.getmModule().getString(R.string.inavlid_gst));
                mGSTIdText.requestFocus();
                TagManagerUtil.pushErrorDetails(module,
                        "input",
                        "Invalid GST");
                return false;
            } else if (mRegCompanyText.getText().toString().isEmpty()) {
                if (isErrorDisplayedOnClick)
                    mRegCompanyText.setError("This field can't be empty");
                mRegCompanyText.requestFocus();
                TagManagerUtil.pushErrorDetails(module,
                        "input",
                        "Field can't be empty");
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the GST error as soon as the typed text is a valid GSTIN, but never sets one; errors
     * come only from isValid.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isGstValid(s.toString())) {
                mGstLayout.setErrorEnabled(false);
                mGstLayout.setError("");

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to do.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing to do.
        }
    };

    /**
     * The pattern needs exactly 15 characters: 2 digits, 5 letters, 4 digits, 1 letter, 1
     * character from 1-9 or a letter, an uppercase Z, then 1 letter or digit. Tracing
     * "27ABCDE1234F1Z5" through those groups gives a match, and the same string with a lowercase z
     * fails.
     */
    public boolean isGstValid(String gstin) {
        //Check Input value
        String regex = "[0-9]{2}[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}[1-9A-Za-z]{1}[Z]{1}[0-9a-zA-Z]{1}";
        // String.matches must match the whole input, so extra leading or trailing characters fail.
        if (gstin.matches(regex))
            return true;
        else
            return false;
    }

    /**
     * The checkbox and the condition texts are shown in opposite states, so exactly one of them is
     * visible.
     */
    void updateGstVisibility(boolean showGst) {
        mHaveGST.setVisibility(showGst ? View.VISIBLE : View.GONE);
        gstConditionText.setVisibility(showGst ? View.GONE : View.VISIBLE);
        gstBulletPoint.setVisibility(showGst ? View.GONE : View.VISIBLE);
    }

    public void updateEmailList(ArrayList<String> emailList) {
        // mView must already be set by init. The list backs the field's autocomplete suggestions.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (mView.getContext(), android.R.layout.simple_list_item_1, emailList);

        mEmailText.setAdapter(adapter);
    }

    public void updatePhoneNumber(ArrayList<String> phoneNumberList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (mView.getContext(), android.R.layout.simple_list_item_1, phoneNumberList);

        mPhoneNumber.setAdapter(adapter);
    }

    @OnClick(R.id.book)
    public void onBookClick() {
        // Passing true shows error messages, because this path runs on a real tap.
        if (isValid(true)) {
            CoreEvent event = new CoreEvent("PROCEED_TO_CHECKOUT_CLICK", null);
            AppModule.getmModule().dispatchEvent(event);
        }
    }

    @OnCheckedChanged(R.id.gst_checkbox)
    public void onGSTCheckedChanged(boolean checked) {
        // The GST group is shown only while the box is ticked; the email/mobile group stays visible.
        if (checked) {
            mEmailMobileLayout.setVisibility(View.VISIBLE);
            mGSTLayout.setVisibility(View.VISIBLE);
        } else {
            mEmailMobileLayout.setVisibility(View.VISIBLE);
            mGSTLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public void onDestroy() {
        // Must run only once: unbinder is null afterwards, and every bound view field is also
        // null.
        unbinder.unbind();
        unbinder = null;
    }
}
