/*
 * Payment screen view that binds the layout with ButterKnife and drives the coupon panel: the
 * input field, apply button, a short offer list, and a success or error message. User actions are
 * not handled here; they are dispatched as CoreEvents through AppModule, with the coupon code
 * under the DATA key. init must run before any other method, since bound fields are null until
 * then, and onDestroy releases the bindings.
 */
package com.renvofen.common.checkout.payment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.vo.OfferVO;
import com.renvofen.business.checkout.vo.BaseBookingVO;
import com.renvofen.common.checkout.coupons.CouponListAdapter;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.tycorelib.primitives.IListLoading;
import com.renvofen.utils.TagManagerUtil;

import java.util.List;

public class PaymentActivityView implements MVPView, IListLoading {

    @BindView(R.id.show_coupon_text)
    TextView mOpenCouponCodeText;

    @BindView(R.id.coupon_text_layout)
    TextInputLayout mCouponTextLayout;

    @BindView(R.id.coupon_list_view)
    RecyclerView mCouponListView;

    @BindView(R.id.coupon_success_message)
    TextView mCouponSuccessText;

    @BindView(R.id.coupon_layout)
    View mCouponLayout;

    @BindView(R.id.apply_coupon_button)
    Button mApplyCouponButton;

    @BindView(R.id.coupon_text)
    AppCompatEditText mCouponText;

    @BindView(R.id.coupon_code_layout)
    LinearLayout mCouponCodeLayout;

    @BindView(R.id.title_text_view)
    TextView mTitleTextView;

    /**
     * Root view inflated in init; its context is used for the list's layout manager and the
     * booking's success message.
     */
    View mView;
    Unbinder unbinder;

    public void refreshCouponAdapter() {
        if (mCouponListView.getAdapter() != null) {
            mCouponListView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.apply_coupon_button)
    public void onApplyCouponClick() {
        // Sends the typed text as is, without trimming, as the coupon code.
        String couponCode = mCouponText.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("DATA", couponCode);

        CoreEvent event = new CoreEvent("APPLY_COUPON_IN_PAYMENT_CLICK", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    @OnTextChanged(R.id.coupon_text)
    public void onCouponTextChanged() {
        // Each edit resets the text colour to black, undoing the green or red set by
        // showCouponMessage. Empty text disables the button and clears both message and error.
        // Non-empty text makes the button visible and enables it.
        mCouponText.setTextColor(AppModule.getmModule().getResources().getColor(R.color.black));
        if (mCouponText.getText().toString().isEmpty()) {
            mApplyCouponButton.setEnabled(false);
            mCouponSuccessText.setVisibility(View.GONE);
            mCouponTextLayout.setErrorEnabled(false);
            mCouponTextLayout.setError("");
        } else {
            mApplyCouponButton.setVisibility(View.VISIBLE);
            mApplyCouponButton.setEnabled(true);
        }
    }

    @OnClick(R.id.view_more_coupon)
    void onShowMoreCouponClick() {
        Bundle bundle = new Bundle();

        // Both show-coupon handlers send the adapter's selected code. The cast requires
        // populateCoupons to have installed a CouponListAdapter first.
        bundle.putString("DATA", ((CouponListAdapter) mCouponListView.getAdapter()).getmSelectedCouponCode());
        CoreEvent event = new CoreEvent("SHOW_MORE_COUPON_IN_PAYMENT_CLICK", bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * On success, any layout error is cleared and the message, text and field tint turn green. On
     * failure, the error is set on the layout and the text and message turn red, but the tint is
     * untouched, so a green tint from an earlier success stays.
     */
    void showCouponMessage(String message, boolean isSuccess) {
        if (isSuccess) {
            mCouponTextLayout.setErrorEnabled(false);
            mCouponTextLayout.setError("");

            mCouponSuccessText.setVisibility(View.VISIBLE);
            mCouponSuccessText.setText(message);
            int color = AppModule.getmModule().getResources().getColor(R.color.green);
            mCouponSuccessText.setTextColor(color);
            mCouponText.setTextColor(color);
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            ViewCompat.setBackgroundTintList(mCouponText, colorStateList);
        } else {
            mCouponSuccessText.setVisibility(View.VISIBLE);
            mCouponTextLayout.setErrorEnabled(true);
            mCouponTextLayout.setError(message);
            int color = AppModule.getmModule().getResources().getColor(R.color.red);
            mCouponText.setTextColor(color);
            mCouponSuccessText.setTextColor(color);
            mCouponSuccessText.setText(message);
        }
    }

    /**
     * Keeps the field and the list selection in step, comparing case-insensitively. For example,
     * with the field showing ABC and couponCode abc, the text is left alone, but if the adapter
     * holds XYZ the second check sets it to abc and refreshes the list. That second check covers a
     * field that already matched while the selection did not.
     */
    public void updateCouponField(String couponCode) {
        if (!mCouponText.getText().toString().equalsIgnoreCase(couponCode)) {
            mCouponText.setText(couponCode);
            if (mCouponListView.getAdapter() != null) {
                ((CouponListAdapter) mCouponListView.getAdapter()).setmSelectedCouponCode(couponCode);
                refreshCouponAdapter();
            }

        }
        if (mCouponListView.getAdapter() != null && !couponCode.equalsIgnoreCase(((CouponListAdapter) mCouponListView.getAdapter()).getmSelectedCouponCode())) {
            ((CouponListAdapter) mCouponListView.getAdapter()).setmSelectedCouponCode(couponCode);
            refreshCouponAdapter();
        }
    }

    /**
     * Hides the whole coupon layout unless the booking allows coupons. With the offer helper on,
     * the offer list is built; otherwise the code layout and its link are hidden. A non-empty
     * applied coupon is written into the field along with the booking's success message, and
     * getmAppliedCoupon must not return null.
     */
    public void updateCouponLayout(BaseBookingVO bookingVO) {
        if (bookingVO.ismShowCoupon()) {
            mCouponLayout.setVisibility(View.VISIBLE);
            if (bookingVO.ismOfferHelperEnabled()) {
                mOpenCouponCodeText.setVisibility(View.VISIBLE);
                populateCoupons(bookingVO.getmOfferList(), bookingVO.getmAppliedCoupon());
            } else {
                mCouponCodeLayout.setVisibility(View.GONE);
                mOpenCouponCodeText.setVisibility(View.GONE);
            }

            if (!bookingVO.getmAppliedCoupon().isEmpty()) {
                mApplyCouponButton.setEnabled(true);
                mCouponText.setText(bookingVO.getmAppliedCoupon());
                showCouponMessage(bookingVO.getmSuccessMessage(mView.getContext()), true);
            } else mCouponSuccessText.setVisibility(View.GONE);
        } else mCouponLayout.setVisibility(View.GONE);
    }

    public void toggleCouponViewVisibility(boolean menuOpen) {
        int visibility = menuOpen ? View.VISIBLE : View.GONE;
        // Opening the panel also pushes a payment offer viewed click tag; closing it sends
        // nothing.
        if (menuOpen)
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "payment offer viewed", "");
        mCouponLayout.setVisibility(visibility);
    }

    void populateCoupons(List<OfferVO> mOfferList, String selectedCoupon) {
        mCouponListView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
        // At most two items are shown: five offers give 2, one offer gives 1, none gives 0. The
        // adapter receives the same APPLY_COUPON_IN_PAYMENT_CLICK event name the apply button
        // dispatches, plus the current coupon as its selection.
        int maxItem = Math.min(2, mOfferList.size());
        CouponListAdapter mAdapter = new CouponListAdapter(maxItem, mOfferList, "APPLY_COUPON_IN_PAYMENT_CLICK");
        mAdapter.setmSelectedCouponCode(selectedCoupon);
        mCouponListView.setAdapter(mAdapter);

    }

    @OnClick(R.id.show_coupon_text)
    void onShowCouponClick() {
        Bundle bundle = new Bundle();

        bundle.putString("DATA", ((CouponListAdapter) mCouponListView.getAdapter()).getmSelectedCouponCode());
        CoreEvent event = new CoreEvent("SHOW_MORE_COUPON_IN_PAYMENT_CLICK", bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCode) {

    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup viewGroup) {
        mView = inflater.inflate(R.layout.activity_payment, viewGroup, false);
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResults(List list) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void onDestroy() {
        // ButterKnife's unbind clears the bound fields, so no view method may run after this.
        unbinder.unbind();
        unbinder = null;
    }
}
