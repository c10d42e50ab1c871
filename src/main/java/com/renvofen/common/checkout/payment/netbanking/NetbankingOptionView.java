/*
 * View layer of the netbanking or wallet payment screen: it inflates the layout, binds widgets
 * through ButterKnife, and offers the fragment methods that configure the two lists and show the
 * loading, error, trust-banner and Ola Money error states. User actions leave as CoreEvents
 * through AppModule: OTHER_PAYMENT_OPTION_CLICK from the other-options text and
 * CHECKOUT_CLICK_EVENT from the pay button. init must run first, since it creates mView and binds
 * the fields. onDestroy unregisters the offer-list observer and unbinds, after which the bound
 * fields are null.
 */
package com.renvofen.common.checkout.payment.netbanking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class NetbankingOptionView extends PaymentView<ViewState> {

    @BindView(R.id.netbanking_popular_listview)
    RecyclerView mBankListview;

    @BindView(R.id.netbanking_offer_listview)
    RecyclerView mOfferBankListview;

    @BindView(R.id.other_options_text)
    TextView mOtherOption;

    @BindView(R.id.option_with_offer_label)
    TextView mBankWithOfferLabel;

    @BindView(R.id.option_without_offer_label)
    TextView mBankWithoutOfferLabel;

    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;

    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;

    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.loading_text_view)
    TextView mLoadingTextView;

    @BindView(R.id.retry_button)
    AppCompatButton mRetryButton;

    @BindView(R.id.loading_layout)
    View mLoadingLayout;

    @BindView(R.id.pay_button_layout)
    LinearLayout payButtonLayout;

    @BindView(R.id.olamoney_error)
    LinearLayout olaMoneyErrorLayout;

    @BindView(R.id.olamoney_error_text)
    TextView olaMoneyErrorText;

    /**
     * Root view created by init; getView returns it, and lookups and resource strings go through
     * its context.
     */
    private View mView;

    Unbinder unbinder;

    /**
     * The offer adapter and its observer are kept together so the observer can be unregistered
     * when the adapter is replaced or the view is destroyed.
     */
    private BankOptionAdapter mOfferAdapter;

    private RecyclerView.AdapterDataObserver mOfferObserver;

    public NetbankingOptionView() {

    }

    /**
     * Lets the fragment re-enable paying after a payment error.
     */
    public void enablePayButton() {
        mPayButton.setEnabled(true);
    }

    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }

    @BindView(R.id.pay_button)
    ProgressButton mPayButton;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        mView = inflater.inflate(R.layout.netbanking_options_layout, parent, false);
        unbinder = ButterKnife.bind(NetbankingOptionView.this, mView);
        // Pay button taps follow the same path as the gateway-offer auto-pay, dispatching
        // CHECKOUT_CLICK_EVENT.
        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onPayClick();
            }
        });
        mBankListview.setNestedScrollingEnabled(false);
        mOfferBankListview.setNestedScrollingEnabled(false);
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
    }

    /**
     * Type "nb" or "dac" gives a 3-column grid and "wallet" a 2-column grid, both
     * case-insensitive. Any other type leaves the popular list without a layout manager and the
     * labels untouched, but the offer list always gets a vertical linear manager.
     */
    void setupView(String type, int optionSize, boolean hasOffer) {
        GridLayoutManager gridLayoutManager;
        if (type.equalsIgnoreCase("nb") || type.equalsIgnoreCase("dac")) {
            gridLayoutManager = new GridLayoutManager(mView.getContext(), 3);
            mBankListview.setLayoutManager(gridLayoutManager);
            mBankWithOfferLabel.setText(R.string.label_bank_with_offer);
            // With no offers, the second heading names the list as popular banks.
            if (!hasOffer) {
                mBankWithoutOfferLabel.setText(R.string.label_popular_bank);
            }
            // The count is passed as text, so 12 options fill the hint's placeholder with "12".
            String msgOtherOption = mView.getContext().getString(R.string.hint_choose_bank_for_netbanking, optionSize + "");
            mOtherOption.setText(msgOtherOption);
        } else if (type.equalsIgnoreCase("wallet")) {
            gridLayoutManager = new GridLayoutManager(mView.getContext(), 2);
            mBankListview.setLayoutManager(gridLayoutManager);
            mBankWithOfferLabel.setText(R.string.label_wallet_with_offer);
            if (!hasOffer) {
                mBankWithoutOfferLabel.setText(R.string.label_popular_wallets);
            }
            // The label is hidden only when the stored flag is false; an unset flag defaults to
            // true and keeps it visible.
            if(!AppLocalStore.getBoolean("NO_TOP_OFFER_WALLET", true)) {
                mBankWithoutOfferLabel.setVisibility(View.GONE);
            }
            String msgOtherOption = mView.getContext().getString(R.string.hint_choose_other_wallet, optionSize + "");
            mOtherOption.setText(msgOtherOption);
        }

        /*
         * Setting up listview for offers
         * */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext());
        mOfferBankListview.setLayoutManager(linearLayoutManager);
        // The offer list's size changes as its data changes, so it is not declared fixed.
        mOfferBankListview.setHasFixedSize(false);
    }

    public void setupPaymentTrustView(String image, String text) {
        // A null image hides the whole banner, even if text is present.
        if(image == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            // The same drawable serves as placeholder and error image.
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), image, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(text);
        }
    }

    @Override
    public ViewState saveViewState() {
        // Nothing is saved, and restoreViewState ignores its argument.
        return new ViewState();
    }

    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    public void onDestroy() {
        // The observer is unregistered before the references are dropped; unbinding comes last
        // because it nulls the bound widgets.
        if (mOfferAdapter != null && mOfferObserver != null) {
            mOfferAdapter.unregisterAdapterDataObserver(mOfferObserver);
        }
        mOfferAdapter = null;
        mOfferObserver = null;
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * The pay button layout is hidden so paying is not possible while loading.
     */
    public void showLoading() {
        mRetryButton.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_loading));
        payButtonLayout.setVisibility(View.GONE);
    }

    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        payButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a generic error message and the retry button; the pay button layout keeps its current
     * visibility.
     */
    public void showError(Constants.ErrorCodes code) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_error));
        mRetryButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.other_options_text)
    void otherOptionClick() {
        CoreEvent coreEvent = new CoreEvent("OTHER_PAYMENT_OPTION_CLICK", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    public void setBankOptionSelected(String bankName) {
        // This is the other-options text, so after a selection the hint is replaced by the chosen
        // bank's name.
        TextView bankOptionName = mView.findViewById(R.id.other_options_text);
        bankOptionName.setText(bankName);
    }

    void onPayClick() {
        CoreEvent coreEvent = new CoreEvent("CHECKOUT_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    public void setAdapter(BankOptionAdapter adapter) {
        mBankListview.setAdapter(adapter);
    }

    public void setOfferListAdapter(BankOptionAdapter adapter, final String type) {
        mOfferBankListview.setAdapter(adapter);
        // The offer list and its label are shown only when the adapter has a non-null, non-empty
        // data list.
        if(adapter.getmDataprovider() == null || adapter.getmDataprovider().size() == 0) {
            toggleOfferListView(false, type);
        } else {
            toggleOfferListView(true, type);
        }
        // The previous adapter's observer is removed so it cannot keep toggling the list after the
        // adapter is replaced.
        if (mOfferAdapter != null && mOfferObserver != null) {
            mOfferAdapter.unregisterAdapterDataObserver(mOfferObserver);
        }
        mOfferAdapter = adapter;
        // Only onChanged is handled, which matches BankOptionAdapter's use of
        // notifyDataSetChanged; item-level notifications do not toggle visibility.
        mOfferObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The check guards against the list having been cleared by unbind.
                if(mOfferBankListview!=null) {
                    if (mOfferBankListview.getAdapter().getItemCount() == 0) {
                        toggleOfferListView(false, type);
                    } else {
                        toggleOfferListView(true, type);
                    }
                }
            }
        };
        adapter.registerAdapterDataObserver(mOfferObserver);
    }

    /**
     * The list and its heading are always shown or hidden together.
     */
    void toggleOfferListView(boolean visibile, String type) {
        int visibility = (visibile ? View.VISIBLE : View.GONE);
        mOfferBankListview.setVisibility(visibility);
        mBankWithOfferLabel.setVisibility(visibility);
    }

    void showOlaError(String message, boolean show) {
        // The message is formatted into the text even when hiding, so callers may pass null.
        int visibility = show ? View.VISIBLE : View.GONE;
        olaMoneyErrorLayout.setVisibility(visibility);
        olaMoneyErrorText.setVisibility(visibility);
        olaMoneyErrorText.setText(getView().getContext().getString(R.string.error_ola_pay, message));
    }
}
