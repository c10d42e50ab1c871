/*
 * Shows the coupon step that comes before the booking summary. It fetches suggested coupons for
 * the mobile number in the BookingSummaryArguments, lets the user pick one or skip, and redeems
 * the choice before moving on. Control runs through global events posted via AppModule: onEvent
 * sends each type to a handler, and the presenter's results come back as
 * SUGGEST_COUPON_LOADED_EVENT and PDBF_COUPON_APPLIED_EVENT. CouponActivityState holds the coupon
 * list, mobile number and edit flag across recreation. Whatever result the booking summary returns
 * is passed back, and this activity then finishes.
 */
package com.renvofen.common.checkout.pdbf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.common.checkout.BookingSummaryActivity;
import com.renvofen.common.checkout.BookingSummaryArguments;
import com.renvofen.common.checkout.customerdetail.UserDetailFragment;
import com.renvofen.common.checkout.otpVerify.OtpVerifyArgument;
import com.renvofen.common.checkout.otpVerify.OtpVerifyDialog;
import com.renvofen.tycorelib.activities.MVPActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import org.json.JSONException;

public class CouponActivity<V extends CouponActivityView, P extends CouponActivityPresenter<V>>

        extends MVPActivity<V, P> implements EventListener {

    public static final String TAG = "CouponActivity";
    /**
     * Replaced whenever a new list loads, so the selection read by handleRedeemClick and
     * redeemCoupon comes from the adapter for the latest list.
     */
    CouponAdapter mAdapter;
    /**
     * Set in onCreate before super.onCreate runs, either restored from the saved bundle or newly
     * created.
     */
    CouponActivityState mState;

    @Override
    protected void onBindView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
    }

    @Override
    protected Class getViewClass() {

        return CouponActivityView.class;
    }

    @Override
    protected Class getPresenterClass() {

        return CouponActivityPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {

        mAdapter = new CouponAdapter();
        mView.setAdapter(mAdapter);
        setTitle(getString(com.renvofen.R.string.label_coupons_for, getArgs().getmMobile()));
        // The arguments' mobile number overwrites whatever number the restored state held.
        mState.mMobileNum = getArgs().getmMobile();

        // A restored list is shown directly, with no new request. Only when no list is held is a
        // suggestion fetched, and its reply returns as SUGGEST_COUPON_LOADED_EVENT.
        if (mState.mCouponList != null)
            mAdapter.setDataList(mState.mCouponList);
        else {
            mPresenter.suggestCoupon(getArgs().getmCouponRequestBody());
        }
    }

    /**
     * Requires the launching intent to carry a BookingSummaryArguments under "ARGUMENTS"; each
     * call reads it from the extras again.
     */
    public BookingSummaryArguments getArgs() {

        Bundle data = getIntent().getExtras();
        return data.getParcelable("ARGUMENTS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigning mState before super.onCreate makes it available to the presenter setup.
        // Listeners are registered only after super returns.
        if (savedInstanceState != null)
            mState = savedInstanceState.getParcelable("STATUS");
        else
            createStateIfNull();
        super.onCreate(savedInstanceState);
        addEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("STATUS", mState);
        super.onSaveInstanceState(outState);
    }

    void createStateIfNull() {
        if (mState == null) {
            mState = new CouponActivityState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A null or empty list goes straight to the booking summary. Otherwise the first coupon sets
     * the pdbf flag and amount and is passed to updatePdbfCoupon, and a fresh adapter shows the
     * whole list. For example, three coupons whose first has discount 100 give pdbf true, amount
     * 100, and all three listed.
     */
    void handleCouponLoaded(Bundle data) {

        mState.mCouponList = data.getParcelableArrayList("DATA");
        if (mState.mCouponList != null) {
            if (mState.mCouponList.isEmpty())
                openBookingSummaryActivity(getArgs());
            else {
                getArgs().setPdbf(true);
                getArgs().setPdbfAmount(mState.mCouponList.get(0).getmDiscount());
                mView.updatePdbfCoupon(mState.mCouponList.get(0));
                mAdapter = new CouponAdapter();
                mView.setAdapter(mAdapter);
                mAdapter.setDataList(mState.mCouponList);
            }

        } else {
            openBookingSummaryActivity(getArgs());
        }
    }

    /**
     * Whenever a non-empty list is held, the arguments are marked pdbf with the first coupon's
     * discount, whichever event led here. The summary is started for a result so its outcome can
     * be passed back.
     */
    void openBookingSummaryActivity(BookingSummaryArguments argsIn) {

        Bundle args = new Bundle();
        if (mState.mCouponList != null && !mState.mCouponList.isEmpty()) {
            argsIn.setPdbf(true);
            argsIn.setPdbfAmount(mState.mCouponList.get(0).getmDiscount());
        }

        args.putParcelable("ARGUMENTS", argsIn);

        Intent intent = new Intent(this, BookingSummaryActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, UserDetailFragment.BACK_FROM_BOOKING_SUMMARY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The summary's result code and data are passed on unchanged before finishing, so this
        // activity's caller sees the summary's outcome.
        if (requestCode == UserDetailFragment.BACK_FROM_BOOKING_SUMMARY) {
            setResult(resultCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(Event event) {

        // Event types are compared ignoring case, and types not listed are ignored. The two
        // CoreEvent casts rely on those events carrying a Bundle extra, as the presenter builds
        // them.
        if (event.getType().equalsIgnoreCase("EDIT_MOBILE_CLICK_EVENT"))
            handleEditMobileClick();
        else if (event.getType().equalsIgnoreCase("INITIATE_SUGGEST_COUPON_LOAD_EVENT")) {
            mPresenter.suggestCoupon(getArgs().getmCouponRequestBody());
        } else if (event.getType().equalsIgnoreCase("SUGGEST_COUPON_LOADED_EVENT")) {
            handleCouponLoaded(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("SKIP_CLICK_EVENT")) {
            openBookingSummaryActivity(getArgs());
        } else if (event.getType().equalsIgnoreCase("REDEEM_COUPON_CLICK_EVENT")) {
            handleRedeemClick();
        } else if (event.getType().equalsIgnoreCase("OTP_VERIFIED_EVENT")) {
            redeemCoupon();
        } else if (event.getType().equalsIgnoreCase("PDBF_COUPON_APPLIED_EVENT")) {
            handleCouponApplied(((CoreEvent) event).getmExtra());
        }

    }

    /**
     * A successful apply moves on to the booking summary; a failure shows the returned message and
     * leaves the user on this screen.
     */
    void handleCouponApplied(Bundle data) {
        CouponResponseVO couponResponseVO = data.getParcelable("DATA");

        if (couponResponseVO.ismSuccess())
            openBookingSummaryActivity(getArgs());
        else {
            mView.showError(couponResponseVO.getmMessage());
        }
    }

    /**
     * Redeeming needs either a coupon picked in the list or the pdbf coupon selected in the view.
     * If the logged-in profile's mobile equals the current number, the coupon is redeemed at once.
     * Otherwise an OTP dialog for that number opens, and its OTP_VERIFIED_EVENT later calls
     * redeemCoupon.
     */
    void handleRedeemClick() {
        if (mAdapter.getSelectedCoupon() == null && !mView.isPdbfSelected()) {

            mView.showError(AppModule.getmModule().getString(com.renvofen.R.string.no_coupon_selected));
            return;
        }

        if (AppModule.getmModule().isLoggedIn() && AppModule.getmModule().getmProfile().getMobile().equals(mState.mMobileNum))
            redeemCoupon();
        else {
            OtpVerifyDialog dialog = new OtpVerifyDialog();
            OtpVerifyArgument otpVerifyArgument = new OtpVerifyArgument();
            otpVerifyArgument.setmCC("+91");
            otpVerifyArgument.setmMobile(mState.mMobileNum);
            Bundle arg = new Bundle();
            arg.putParcelable("DATA", otpVerifyArgument);
            dialog.setArguments(arg);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, com.renvofen.R.style.CalenderDialogTheme);
            dialog.show(getSupportFragmentManager(), "OtpVerifyDialog");
        }
    }

    /**
     * Each click toggles edit mode. The first click only enters editing. The second reads the
     * typed number, rewrites the request body with it and fetches coupons again. If the rewrite
     * throws JSONException, the trace is printed and the fetch skipped, but the view is still
     * updated with the new number.
     */
    void handleEditMobileClick() {
        mState.isEditingMobile = !mState.isEditingMobile;
        if (!mState.isEditingMobile) {

            mState.mMobileNum = mView.getMobileNumber();
            try {
                getArgs().updateCouponRequestBody(mState.mMobileNum);
                mPresenter.suggestCoupon(getArgs().getmCouponRequestBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mView.updateEditView(mState.isEditingMobile, mState.mMobileNum);
    }

    /**
     * Sends both choices in one request. "ty" carries the first listed coupon's code when the pdbf
     * option is selected, and "prov" carries the adapter's selected code; each is an empty string
     * when not chosen.
     */
    void redeemCoupon() {

        Bundle bundle = new Bundle();
        bundle.putString("token", getArgs().getmRequest().getmHash());
        bundle.putString("email", getArgs().getmEmail());
        bundle.putString("mobile", mState.mMobileNum);
        bundle.putString("ty", mView.isPdbfSelected()?mState.mCouponList.get(0).getmCouponCode():"");
        bundle.putString("prov", mAdapter.getSelectedCoupon() != null ? mAdapter.getSelectedCoupon().getmCouponCode() : "");
        mPresenter.applyCoupon(bundle);
    }

    /**
     * Registered in onCreate and removed by the matching list in onDestroy. A type added here but
     * not removed there would keep reaching this activity after it is destroyed.
     */
    void addEvents() {
        AppModule.getmModule().addEventListener("INITIATE_SUGGEST_COUPON_LOAD_EVENT", this);
        AppModule.getmModule().addEventListener("SUGGEST_COUPON_LOADED_EVENT", this);
        AppModule.getmModule().addEventListener("EDIT_MOBILE_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("REDEEM_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SKIP_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("OTP_VERIFIED_EVENT", this);
        AppModule.getmModule().addEventListener("PDBF_COUPON_APPLIED_EVENT", this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AppModule.getmModule().removeEventListener("INITIATE_SUGGEST_COUPON_LOAD_EVENT", this);
        AppModule.getmModule().removeEventListener("SUGGEST_COUPON_LOADED_EVENT", this);

        AppModule.getmModule().removeEventListener("EDIT_MOBILE_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("REDEEM_COUPON_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("SKIP_CLICK_EVENT", this);

        AppModule.getmModule().removeEventListener("OTP_VERIFIED_EVENT", this);

        AppModule.getmModule().removeEventListener("PDBF_COUPON_APPLIED_EVENT", this);

    }

    public CouponActivityState getActivityState() {

        return mState;
    }

    /**
     * Turns off the action bar's own title and shows the text through the view instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        mView.setTitle(title.toString());
    }
}
