/*
 * Inflates the add-security layout and turns user actions into AppModule events: submit carries
 * the typed email, while skip, Facebook and Google carry no data. The submit button is enabled
 * only while the email text passes UtilMethods.isValidEmailAddress; this is checked once in init
 * and again on each text change. updateViewAfterSubmit shows a result message in green or the
 * accent colour, and showLoading hides that message again.
 */
package com.renvofen.login.addsecurity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.ProgressButton;
import com.renvofen.utils.UtilMethods;

public class AddSecurityView implements MVPView {

    /**
     * Type strings shared with the fragment, which listens for SUBMIT, SKIP and the two RECEIVED
     * types; the two REQUEST types are dispatched here and the fragment does not listen for them.
     */
    public static final String VIEW_EVENT_TYPE_SUBMIT = "SUBMIT_CLICK_EVENT";
    public static final String VIEW_EVENT_TYPE_SKIP = "SKIP_CLICK_EVENT";
    public static final String VIEW_EVENT_TYPE_FACEBOOK_REQUEST = "FACEBOOK_ID_REQUEST_EVENT";
    public static final String VIEW_EVENT_TYPE_GOOGLE_REQUEST = "GOOGLE_ID_REQUEST_EVENT";
    public static final String VIEW_EVENT_TYPE_GOOGLE_RECEIVED = "GOOGLE_ID_RECEIVED_EVENT";
    public static final String VIEW_EVENT_TYPE_FACEBOOK_RECEIVED = "FACEBOOK_ID_RECEIVED_EVENT";
    /**
     * Returned by ButterKnife.bind in init and released in onDestroy; the annotated fields stay
     * null until bind runs.
     */
    Unbinder unbinder;
    @BindView(R.id.error_message)
    AppCompatTextView mErrorMessage;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.email_text)
    AppCompatEditText mEmailText;
    /**
     * The skip action is bound to the pay_button id.
     */
    @BindView(R.id.pay_button)
    ProgressButton mSkipButton;
    private View mView;

    // <----------------------------------------Mandatory methods--------------------------------->//
    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_add_security, container, false);
        // Must run before the lines below, because they use the bound fields.
        unbinder = ButterKnife.bind(this, mView);

        mSkipButton.setText(R.string.label_skip_n_book);
        mSkipButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {

            @Override
            public void onProgressButtonClick() {
                AppModule.getmModule().dispatchEvent(new CoreEvent(VIEW_EVENT_TYPE_SKIP, null));
            }
        });

        // Sets the button's starting state from the text present after inflation, since the
        // watcher fires only on later edits.
        onEmailChange();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnTextChanged(R.id.email_text)
    void onEmailChange() {
        if (isValid()) {
            mSubmitButton.setEnabled(true);
        } else {
            //disable the submit button
            mSubmitButton.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        Bundle b = new Bundle();
        // Sent under the key email; the fragment adds ucode to this same Bundle before the request
        // goes out.
        b.putString("email", mEmailText.getText().toString());
        CoreEvent ev = new CoreEvent(VIEW_EVENT_TYPE_SUBMIT, b);
        AppModule.getmModule().dispatchEvent(ev);
    }

    @OnClick(R.id.using_facebook_view)
    void onFacebookOptionCheck() {
        CoreEvent ev = new CoreEvent(VIEW_EVENT_TYPE_FACEBOOK_REQUEST, null);
        AppModule.getmModule().dispatchEvent(ev);
    }

    @OnClick(R.id.using_google_view)
    void onGoogleOptionCheck() {
        CoreEvent ev = new CoreEvent(VIEW_EVENT_TYPE_GOOGLE_REQUEST, null);
        AppModule.getmModule().dispatchEvent(ev);
    }


    /**
     * Example: an empty field fails the check, so the submit button stays disabled.
     */
    boolean isValid() {
        String emailText = mEmailText.getText().toString();
        if (!UtilMethods.isValidEmailAddress(emailText)) {
            return false;
        }
        return true;
    }

    /**
     * The colour shows the outcome, green for success and colorAccent for failure; the fragment
     * only ever passes false.
     */
    void updateViewAfterSubmit(boolean success, String message) {
        mErrorMessage.setVisibility(View.VISIBLE);
        int color;
        if (success) {
            color = mView.getContext().getResources().getColor(R.color.green);
            mErrorMessage.setTextColor(color);
        } else {
            color = mView.getContext().getResources().getColor(R.color.colorAccent);
            mErrorMessage.setTextColor(color);
        }
        mErrorMessage.setText(message);
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the bound fields and listeners; unbinder is then null, so onDestroy
        // must not run twice without an init in between.
        unbinder.unbind();
        unbinder = null;
    }

    //<--------------------------------------------utility functions-------------------------------->//
    void showLoading() {
        // Hides the previous result message when a new request starts.
        mErrorMessage.setVisibility(View.GONE);
    }

    void hideLoading() {
    }

}
