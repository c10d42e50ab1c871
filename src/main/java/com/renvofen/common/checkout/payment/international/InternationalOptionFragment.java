/*
 * Hosts the international payment step: it builds two option adapters over the same fares and
 * option list, hands them to InternationalOptionView, and keeps the selection of both adapters in
 * step. onCreate must run before onBindView, which fills the adapters from the fragment arguments
 * and attaches them. Payment errors re-enable the pay button, and the trust badge is set up once
 * the presenter is ready.
 */
package com.renvofen.common.checkout.payment.international;

import android.os.Bundle;

import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.tycorelib.mvp.ViewState;

public class InternationalOptionFragment<V extends InternationalOptionView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {

    InternationalOptionAdapter mAdapter ,mOfferAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both adapters get the INR fare first and the USD fare second, matching the constructor's
        // parameter order.
        mOfferAdapter = new InternationalOptionAdapter(getArgs().getmOrderDetails().getmBookingVO().getmPayableFareForIndianPaypal(),getArgs().getmOrderDetails().getmBookingVO().getmPayableFareForPaypal());
        mAdapter = new InternationalOptionAdapter(getArgs().getmOrderDetails().getmBookingVO().getmPayableFareForIndianPaypal(),getArgs().getmOrderDetails().getmBookingVO().getmPayableFareForPaypal());
    }


    @Override
    protected void onCheckOutClick() {

    }



    @Override
    protected void onOlaMoneyError(String errorMessage) {

    }

    @Override
    protected void onPaymentOptionSelected(PaymentOptionVO mSelectedOption) {
        super.onPaymentOptionSelected(mSelectedOption);
        onCheckOutClick();
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);

    }



    @Override
    protected void updatePaymentOptionView(PaymentOptionVO mSelectedOption) {
        // Both adapters are updated so that either list shows the same selected row.
        mAdapter.setmSelectedOption(mSelectedOption);
        mOfferAdapter.setmSelectedOption(mSelectedOption);
    }

    @Override
    protected void initiateFragmentState() {
        mFragmentState = new PaymentFragmentState();
    }

    @Override
    protected void onPaymentError() {
        // The view may not be bound yet, so the button is touched only when mView exists.
        if (mView != null) {
            mView.mPayButton.setEnabled(true);
        }
    }

    @Override
    protected void onPresenterReady() {
        if (mView != null) {

            mView.setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
        }
    }

    @Override
    protected void onPopularOptionSelected() {

    }

    @Override
    protected Class getViewClass() {
        return InternationalOptionView.class;
    }


    @Override
    protected boolean isValid() {
        // The toast depends on the adapter's selection, while the returned result depends on the
        // fragment state's payment method.
        if (mAdapter.getmSelectedOption() == null)
            showToast(R.string.label_select_pay_option);
        return mFragmentState.getmPaymentMethod() != null;
    }




    @Override
    protected void onBindView() {
        super.onBindView();
        createPopularListAdapter();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    boolean isWalletPage() {
        // A case-insensitive substring check, so a name such as "UPI & Wallets" counts as a wallet
        // page.
        return getArgs().getmPaymentMethod().getmName().toLowerCase().contains("wallets");
    }



    private void createPopularListAdapter() {
        // Both adapters share one option list. setOfferListAdapter attaches to the same
        // RecyclerView after setAdapter, so the list ends up bound to mOfferAdapter.
        mAdapter.setmDataprovider(getArgs().getmPaymentMethod().getmPaymentOptions());
        mView.setAdapter(mAdapter);
        mOfferAdapter.setmDataprovider(getArgs().getmPaymentMethod().getmPaymentOptions());
        mView.setOfferListAdapter(mOfferAdapter, getArgs().getmPaymentMethod().getmType());
    }
}
