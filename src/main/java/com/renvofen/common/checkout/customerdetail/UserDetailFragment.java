/*
 * Collects the traveller's email, phone and optional GST details before checkout, then passes them
 * on. When the presenter is created, the fields are prefilled from a saved failed-hold entry or
 * from the logged-in profile, and suggestion lists are built for email and phone. A
 * PROCEED_TO_CHECKOUT_CLICK event, listened for from bind or restore until onDestroyView, runs
 * handleProceedClick. That method sends the details to the server, saves them locally, updates the
 * booking arguments and opens the next screen. A recognized result from that screen closes this
 * activity and forwards the result.
 */
package com.renvofen.common.checkout.customerdetail;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;

import androidx.core.app.ActivityCompat;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.api.UpdateCustomerDetailApi;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.common.checkout.BookingSummaryActivity;
import com.renvofen.common.checkout.BookingSummaryArguments;
import com.renvofen.common.checkout.pdbf.CouponActivity;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;

public class UserDetailFragment<VS extends ViewState, FS extends UserDetailFragmentState, V extends UserDetailView,
        P extends UserDetailPresenter<V>> extends ViewStateFragment<V, P, VS, FS> implements EventListener {

    /**
     * Created by createFragmentState, replaced on restore and returned unchanged by
     * saveFragmentState.
     */
    UserDetailFragmentState mFragmentState;

    @Override
    protected Class getViewClass() {
        return UserDetailView.class;
    }


    @Override
    protected void onBindView() {
        addViewEvents();
        getArgs().getmProductType();
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getTitle(), "bus",
                "other", 0, 0, 0);

        // Prefilled values that already pass validation enable the submit button right away.
        if (mView.isValid(false)) {
            mView.mSubmitButton.setEnabled(true);
        }
        // The GST inputs follow the flag carried in the booking arguments.
        mView.updateGstVisibility(getArgs().ismGstEnabled());
    }

    protected final void createFragmentState() {
        mFragmentState = new UserDetailFragmentState();
    }

    @Override
    protected Class getPresenterClass() {
        return UserDetailPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // Fields are prefilled before the suggestion lists are built.
        checkAndHandleHoldFailure();

        checkToShowEmailSuggestion();
        checkToShowPhoneSuggestion();
    }

    /**
     * Values saved after a failed hold, including GST, take priority. A logged-in profile fills
     * only email and phone, and only when no hold failure is recorded.
     */
    void checkAndHandleHoldFailure() {
        if (BusDataHoldUtils.checkIfHoldFailure()) {
            mView.mEmailText.setText(BusDataHoldUtils.getSavedEmail());
            mView.mPhoneNumber.setText(BusDataHoldUtils.getSavedPhone());
            mView.mHaveGST.setChecked(BusDataHoldUtils.getSavedHasGst());
            mView.mGSTIdText.setText(BusDataHoldUtils.getSavedGstId());
            mView.mRegCompanyText.setText(BusDataHoldUtils.getSavedGstCompany());
        } else if (AppModule.getmModule().isLoggedIn()) {
            mView.mEmailText.setText(AppModule.getmModule().getmProfile().getEmail());
            mView.mPhoneNumber.setText(AppModule.getmModule().getmProfile().getMobile());
        }
    }

    @Override
    protected FS saveFragmentState() {
        return (FS) mFragmentState;
    }

    @Override
    protected void restoreFragmentState(FS state) {
        mFragmentState = state;
    }

    @Override
    public void restoreViewState(VS viewState) {
        super.restoreViewState(viewState);
        addViewEvents();
    }

    /**
     * The fragment arguments are expected to hold a BookingSummaryArguments under the key
     * ARGUMENTS.
     */
    BookingSummaryArguments getArgs() {
        return this.getArguments().getParcelable("ARGUMENTS");
    }

    void handleProceedClick() {
        // The server update uses the request hash together with the current text of both fields.
        UpdateCustomerDetailApi.updateCustomerDetail(
                getArgs().getmRequest().getmHash(), mView.mEmailText.getText().toString(),
                mView.mPhoneNumber.getText().toString());

        BusDataHoldUtils.saveEmailAndPhone(mView.mEmailText.getText().toString(),
                mView.mPhoneNumber.getText().toString());

        BookingSummaryArguments summaryArgument = getArgs();
        summaryArgument.setmEmail(mView.mEmailText.getText().toString());
        summaryArgument.setmMobile(mView.mPhoneNumber.getText().toString());
        // The coupon request body is rebuilt after email and mobile are set, so it carries the new
        // values. A JSON failure is only printed, and navigation still continues.
        try {
            summaryArgument.updateCouponRequestBody();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // GST details are copied and saved only when the checkbox is ticked. When it is unticked,
        // the GST setters are not called at all.
        if (mView.mHaveGST.isChecked()) {
            summaryArgument.setmGSTId(mView.mGSTIdText.getText().toString());
            summaryArgument.setmRegCompany(mView.mRegCompanyText.getText().toString());
            BusDataHoldUtils.saveGstDetails(true, mView.mGSTIdText.getText().toString(),
                    mView.mRegCompanyText.getText().toString());
        }

        Bundle summaryData = new Bundle();
        summaryData.putParcelable("ARGUMENTS", summaryArgument);

        Intent intent;
        // Only the exact product type "BUS" goes to the coupon screen. Every other type goes
        // straight to the booking summary.
        if (getArgs().getmProductType().equals("BUS")) {
            intent = new Intent(getActivity(), CouponActivity.class);
        } else {
            intent = new Intent(getActivity(), BookingSummaryActivity.class);
        }
        intent.putExtras(summaryData);
        // The request code sends the returning result to onActivityResult below.
        startActivityForResult(intent, BACK_FROM_BOOKING_SUMMARY);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void addViewEvents() {
        // Called from both onBindView and restoreViewState. The matching removal is in
        // onDestroyView.
        AppModule.getmModule().addEventListener("PROCEED_TO_CHECKOUT_CLICK", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppModule.getmModule().removeEventListener("PROCEED_TO_CHECKOUT_CLICK", this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_ticket_delivery_info);
    }


    /**
     * Builds the email suggestions in this order: account names that match the email pattern, then
     * the saved email, then the profile email. Duplicates and empty saved or profile values are
     * skipped.
     */
    void fetchEmailIds() {
        ArrayList<String> emailIdList = new ArrayList<String>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager accountManager = AccountManager.get(getActivity());
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                if (!emailIdList.contains(account.name)) {
                    emailIdList.add(account.name);
                }
            }
        }

        if (!BusDataHoldUtils.getSavedEmail().isEmpty() && !emailIdList.contains(BusDataHoldUtils.getSavedEmail())) {
            emailIdList.add(BusDataHoldUtils.getSavedEmail());
        }

        if (AppModule.getmModule().isLoggedIn()) {
            if (!AppModule.getmModule().getmProfile().getEmail().isEmpty() &&
                    !emailIdList.contains(AppModule.getmModule().getmProfile().getEmail())) {
                emailIdList.add(AppModule.getmModule().getmProfile().getEmail());
            }
        }
        mView.updateEmailList(emailIdList);
    }

    /**
     * Builds the phone suggestions from the saved phone first and then the logged-in profile
     * phone, skipping empty values.
     */
    void fetchPhoneNumber() {
        ArrayList<String> phoneNosList = new ArrayList<String>();
        if (!BusDataHoldUtils.getSavedPhone().isEmpty() && !phoneNosList.contains(BusDataHoldUtils.getSavedPhone())) {
            phoneNosList.add(BusDataHoldUtils.getSavedPhone());
        }
        if (AppModule.getmModule().isLoggedIn()) {
            if (!AppModule.getmModule().getmProfile().getPhone().isEmpty()) {
                phoneNosList.add(AppModule.getmModule().getmProfile().getPhone());
            }
        }
        mView.updatePhoneNumber(phoneNosList);
    }

    private static final int PERMISSIONS_REQUEST_GET_ACCOUNTS = 1002;

    /**
     * When the GET_ACCOUNTS permission is missing, it is requested and the method returns. The
     * email list is then filled from onRequestPermissionsResult once the user grants it.
     */
    void checkToShowEmailSuggestion() {
        if (getActivity() != null
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions =
                    new String[]{Manifest.permission.GET_ACCOUNTS};
            requestPermissions(permissions, PERMISSIONS_REQUEST_GET_ACCOUNTS);
            return;
        }
        fetchEmailIds();
    }

    void checkToShowPhoneSuggestion() {
        fetchPhoneNumber();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission is checked again before fetching, and an activity must still be attached.
        if (requestCode == PERMISSIONS_REQUEST_GET_ACCOUNTS) {
            if ((grantResults.length > 0)
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // Permission is granted
                if (getActivity() != null) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                            == PackageManager.PERMISSION_GRANTED) {
                        fetchEmailIds();
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // The event type is matched without regard to case.
        if (event.getType().equalsIgnoreCase("PROCEED_TO_CHECKOUT_CLICK")) {
            handleProceedClick();
        }
    }

    public static final int BACK_FROM_BOOKING_SUMMARY = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with reason HOLD_SEATCHART, HOLD_SRP or BOOKING_DONE finishes this
        // activity and passes the same data up. Any other code or reason leaves it open. The
        // superclass handler runs in every case.
        if (requestCode == BACK_FROM_BOOKING_SUMMARY) {
            if (resultCode == Activity.RESULT_OK) {
                BackNavigationArgument backArgs = data.getExtras().getParcelable("DATA");
                if (backArgs.getmReason() == BackNavigationArgument.HOLD_SEATCHART) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                } else if (backArgs.getmReason() == BackNavigationArgument.HOLD_SRP) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                } else if (backArgs.getmReason() == BackNavigationArgument.BOOKING_DONE) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
