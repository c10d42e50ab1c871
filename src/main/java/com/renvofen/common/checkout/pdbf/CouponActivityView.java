/*
 * Drives the coupon selection screen: it shows a title, an optional mobile number field with an
 * edit/confirm button, a list of coupons and a separate pre-checked checkbox row for a GDS coupon.
 * It fills the ProgressView base, which is typed to List<CouponVO>, with this screen's layout,
 * content view, retry event and view state. The buttons do no work here beyond a length check.
 * Each one dispatches a named CoreEvent through AppModule.getmModule(). Handlers of those events
 * read the screen state back through getMobileNumber and isPdbfSelected.
 */
package com.renvofen.common.checkout.pdbf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;

import java.util.List;

public class CouponActivityView extends ProgressView<ViewState, List<CouponVO>> {

    @BindView(R.id.title_text_view)
    TextView mTitleTextView;

    @BindView(R.id.mobile_number)
    EditText mMobileNumber;

    @BindView(R.id.edit_button)
    AppCompatImageView mEditButton;

    @BindView(R.id.coupon_list_view)
    RecyclerView mCouponListView;

    @BindView(R.id.pdbf_coupon_layout)
    View mPdbfCouponView;

    @BindView(R.id.coupon_text)
    AppCompatCheckBox mPdbfCouponText;

    /**
     * Does nothing until setAdapter has run. After that, notifyDataSetChanged rebinds every row,
     * so each radio button is redrawn from the adapter's current selection.
     */
    public void refreshCouponAdapter() {
        if (mCouponListView.getAdapter() != null)
            mCouponListView.getAdapter().notifyDataSetChanged();
    }

    void setAdapter(CouponAdapter adapter) {
        mCouponListView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * Hands the coupon list to the base class as this screen's content view.
     */
    @Override
    protected View getContentView() {
        return mCouponListView;
    }

    @Override
    protected void initializeViewState() {
        mViewState = new ViewState();
    }

    /**
     * A RecyclerView lays out no rows without a layout manager, so this must run before the list
     * can show any coupons.
     */
    @Override
    protected void onInflate() {
        mCouponListView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * The 10-character check applies only while the field is visible, that is, in edit mode. For
     * example, "98765" (5 characters) shows a toast and dispatches nothing. When the field is
     * hidden, the event is dispatched at once. Only the length is checked, not whether the
     * characters are digits.
     */
    @OnClick(R.id.edit_button)
    void onEditClick() {
        if (mMobileNumber.getVisibility() == View.VISIBLE) {
            if (mMobileNumber.getText().length() != 10) {
                showToast(R.string.message_mobile_not_valid);
                return;
            }
        }

        AppModule.getmModule().dispatchEvent(new CoreEvent("EDIT_MOBILE_CLICK_EVENT", null));
    }

    /**
     * Edit mode shows the field prefilled with the number, formats the title with an empty string
     * and shows the check icon. Otherwise the number moves into the title, the field is hidden and
     * the edit icon returns.
     */
    public void updateEditView(boolean isMobileEditEnabled, String mobile) {
        if (isMobileEditEnabled) {
            mMobileNumber.setVisibility(View.VISIBLE);
            mMobileNumber.setText(mobile);
            setTitle(mView.getContext().getString(R.string.label_coupons_for, ""));
            mEditButton.setImageResource(R.drawable.drawable_check);
        } else {
            mMobileNumber.setVisibility(View.GONE);
            setTitle(mView.getContext().getString(R.string.label_coupons_for, mobile));
            mEditButton.setImageResource(R.drawable.drawable_edit);
        }
    }

    /**
     * Only a GDS coupon shows the row, with its label formatted from the integer discount (for
     * example 200), and pre-checks it. Any other type hides and unchecks the row, so
     * isPdbfSelected then returns false.
     */
    public void updatePdbfCoupon(CouponVO couponVO) {
        if (couponVO.getmCouponType().equals(CouponVO.CouponType.GDS)) {
            mPdbfCouponView.setVisibility(View.VISIBLE);
            mPdbfCouponText.setText(mView.getContext().getString(R.string.label_ty_voucher_worth, couponVO.getmDiscount()));
            mPdbfCouponText.setChecked(true);
        } else {
            mPdbfCouponView.setVisibility(View.GONE);
            mPdbfCouponText.setChecked(false);
        }
    }

    public boolean isPdbfSelected() {
        return mPdbfCouponText.isChecked();
    }

    /**
     * Returns the text as typed, with no validation, even while the field is hidden.
     */
    public String getMobileNumber() {
        return mMobileNumber.getText().toString();
    }

    @OnClick(R.id.redeem_button)
    void onRedeemClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("REDEEM_COUPON_CLICK_EVENT", null));
    }

    @OnClick(R.id.skip_button)
    void onSkipClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("SKIP_CLICK_EVENT", null));
    }

    /**
     * The error code is ignored, and one generic message is shown for every code.
     */
    @Override
    public void showError(Constants.ErrorCodes errorMessage) {
        Snackbar.make(mView, R.string.message_request_not_completed, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the caller's message text as is, for the long duration.
     */
    public void showError(String message) {
        Snackbar.make(mView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_coupon;
    }

    @Override
    protected String getRetryEventName() {
        return "INITIATE_SUGGEST_COUPON_LOAD_EVENT";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
