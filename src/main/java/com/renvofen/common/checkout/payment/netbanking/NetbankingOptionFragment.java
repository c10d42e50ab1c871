/*
 * Checkout fragment for netbanking and wallet choices: it feeds two BankOptionAdapters, popular
 * options and options with an offer, from PaymentFragmentState and drives a NetbankingOptionView.
 * When the arguments mark a gateway offer, onPresenterReady shows loading, selects the first offer
 * method whose type equals the gateway code, and that selection immediately triggers the pay
 * click. Otherwise the user taps a row. Each selection reaches updatePaymentOptionView, which
 * pushes it to both adapters so the checkmark appears in whichever list holds the option.
 */
package com.renvofen.common.checkout.payment.netbanking;

import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.tycorelib.mvp.ViewState;

public class NetbankingOptionFragment<V extends NetbankingOptionView> extends PaymentFragment<ViewState, V, PaymentFragmentState> {

    /**
     * Popular-options adapter; it is attached to the view only when the arguments are not a
     * wallet.
     */
    final BankOptionAdapter mAdapter = new BankOptionAdapter();

    /**
     * Offer adapter; it is always attached, and the view hides its list while it is empty.
     */
    final BankOptionAdapter mOfferAdapter = new BankOptionAdapter();

    public NetbankingOptionFragment() {

    }

    @Override
    protected void initiateFragmentState() {
        mFragmentState = new PaymentFragmentState();
    }

    @Override
    protected void onCheckOutClick() {

    }

    @Override
    protected void onPaymentOptionSelected(PaymentOptionVO option) {
        super.onPaymentOptionSelected(option);
        // In the gateway-offer flow, selecting an option doubles as pressing pay.
        if(getArgs().isPgOffer()) {
            onCheckOutClick();
            // onCheckOutClick is empty here, so the pay step is the view dispatching
            // CHECKOUT_CLICK_EVENT.
            mView.onPayClick();
        }
    }

    @Override
    protected void onPresenterReady() {
        // For a gateway offer the loading state is shown and the first offer method whose type matches
        // the requested code is selected, which also starts the payment.
        if(getArgs().isPgOffer()) {
            mView.showLoading();
            for (int i = 0; i < mFragmentState.getmMethodsWithOffer().size(); i++) {
                if(mFragmentState.getmMethodsWithOffer().get(i).getmType().equals(getArgs().getmPgCode())) {
                    onPaymentOptionSelected(mFragmentState.getmMethodsWithOffer().get(i));
                    // Only the first match is selected; if no type matches, nothing is selected
                    // here.
                    break;
                }
            }
        } else if (mView!=null){
            mView.setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
        }
    }

    @Override
    protected boolean isValid() {
        // Checkout is allowed only once a payment method is stored in the state; otherwise a toast
        // asks the user to pick one.
        if(mFragmentState.getmPaymentMethod() != null) {
            return true;
        } else {
            showToast(R.string.label_select_pay_option);
            return false;
        }
    }

    @Override
    protected void onPaymentError() {
        if(mView!=null) {
            mView.enablePayButton();
        }
    }

    @Override
    protected void onOlaMoneyError(String error) {
        if(mView!=null) {
            mView.showOlaError(error, true);
            mView.hideLoading();
        }
    }

    @Override
    protected void updatePaymentOptionView(PaymentOptionVO option) {
        // View updates are skipped while the fragment is hidden, but both adapters below are
        // always updated.
        if(isVisible()) {
            mView.setBankOptionSelected(option.getmName());
            // The Ola Money error is hidden for any other option type; for olamoney_wallet it
            // keeps its current state.
            if (!option.getmType().equalsIgnoreCase("olamoney_wallet")) {
                mView.showOlaError(null, false);
            }
        }
        mAdapter.setmSelectedOption(option);
        mOfferAdapter.setmSelectedOption(option);
    }

    @Override
    protected Class getViewClass() {
        return NetbankingOptionView.class;
    }


    @Override
    protected void onBindView() {
        super.onBindView();
        createPopularListAdapter();
        // The type selects the grid column count and labels; the option count fills the
        // other-options hint.
        mView.setupView(getArgs().getmPaymentMethod().getmType(), getArgs().getmPaymentMethod().getmPaymentOptions().size(), getArgs().getmPaymentMethod().getmHasOffer());
    }

    private void createPopularListAdapter() {
        // Wallet arguments leave the popular list without an adapter.
        if(!getArgs().isWallet()) {
            mAdapter.setmDataprovider(mFragmentState.getmPopularMethods());
            mView.setAdapter(mAdapter);
        }
        mOfferAdapter.setmDataprovider(mFragmentState.getmMethodsWithOffer());
        mView.setOfferListAdapter(mOfferAdapter, getArgs().getmPaymentMethod().getmType());
    }

    @Override
    protected void onPopularOptionSelected() {

    }

    @Override
    public void restoreViewState(ViewState state) {
        super.restoreViewState(state);
        // Adapters are attached again after a restore so the lists show data on the restored view.
        createPopularListAdapter();
    }

    @Override
    public boolean onBackPressed() {
        // In the gateway-offer flow, back closes the whole activity, and super is still consulted
        // for the return value.
        if(getArgs().isPgOffer() && getActivity()!=null) {
            getActivity().finish();
        }
        return super.onBackPressed();
    }
}
