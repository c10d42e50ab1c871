/*
 * Renders the Amazon Pay option on the checkout payment screen. init inflates the layout and binds
 * the widgets. The owner then fills it through updateWalletDetail, updateOfferView and
 * setupPaymentTrustView. A pay tap reaches onPayClick through the progress button's listener and
 * broadcasts a checkout click event through the app module. The balance and sign-out links both
 * broadcast a link click event. Because every widget method dereferences bound fields, they are
 * usable only between init and onDestroy.
 */
package com.renvofen.common.checkout.payment.amazonpay;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOfferVO;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class AmazonPayView extends PaymentView<ViewState> {
    private View mView;
    @BindView(R.id.offer_layout)
    LinearLayout mOfferLayout;
    @BindView(R.id.offer_message)
    TextView mOfferMessage;
    @BindView(R.id.pay_button)
    ProgressButton mPayButton;
    @BindView(R.id.balance_text)
    TextView mBalanceText;
    @BindView(R.id.view_balance_text)
    TextView mViewBalanceText;
    @BindView(R.id.sign_out_text)
    TextView mSignOutText;
    @BindView(R.id.amazon_wallet_view)
    CardView mAmazonWalletCard;
    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;
    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;
    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;

    /**
     * Holds the handle that ButterKnife.bind returns in init. onDestroy unbinds it and then clears
     * it, so onDestroy must follow init and run once.
     */
    Unbinder unbinder;

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup parent) {
        mView = layoutInflater.inflate(R.layout.amazon_pay_layout, parent, false);
        unbinder = ButterKnife.bind(this, mView);
        mPayButton.setText(R.string.label_pay_using_amazon);
        // The pay button reports taps through its own listener rather than through @OnClick, so
        // onPayClick is wired here by hand.
        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onPayClick();
            }
        });
        mViewBalanceText.setPaintFlags(mViewBalanceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    void onPayClick() {
        // The pay button is disabled so that repeated taps don't send several checkout events. The
        // event carries an empty bundle, unlike AddCardDialog, which sends card details.
        mPayButton.setEnabled(false);
        CoreEvent event = new CoreEvent("CHECKOUT_CLICK_EVENT", new Bundle());
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * With a wallet, the card shows the balance formatted into label_balance and the link is
     * hidden. Without one, only the link is shown and the balance text keeps its earlier value.
     */
    public void updateWalletDetail(boolean hasAmazonWallet, String balance) {
        if (hasAmazonWallet) {
            mAmazonWalletCard.setVisibility(View.VISIBLE);
            mBalanceText.setText(mView.getContext().getString(R.string.label_balance, balance));
            mViewBalanceText.setVisibility(View.GONE);
        } else {
            mAmazonWalletCard.setVisibility(View.GONE);
            mViewBalanceText.setVisibility(View.VISIBLE);
        }
    }

    public void updateOfferView(PaymentOfferVO offerVO) {
        if (offerVO == null) {
            mOfferLayout.setVisibility(View.GONE);
            mOfferMessage.setVisibility(View.GONE);
        } else {
            mOfferLayout.setVisibility(View.VISIBLE);
            mOfferMessage.setVisibility(View.VISIBLE);
            mOfferMessage.setText(offerVO.getmTitle() + " - " + offerVO.getmSubTitle());
            // Keeps the first child and drops all later ones, so repeated calls don't stack terms
            // from earlier offers. With four children, indices 3, 2 and 1 are removed.
            if (mOfferLayout.getChildCount() > 1) {
                // remove from the end so that no child is skipped while indices shift
                for (int index = mOfferLayout.getChildCount() - 1; index >= 1; index--) {
                    mOfferLayout.removeViewAt(index);
                }
            }
            TextView tncText;
            for (String subTitle : offerVO.getmTermsAndConditions()) {
                tncText = (TextView) LayoutInflater.from(mView.getContext()).inflate(R.layout.tnc_item_layout, mOfferLayout, false);
                tncText.setText(subTitle);
                mOfferLayout.addView(tncText);
            }
        }
    }

    @OnClick(R.id.view_balance_text)
    void onViewBalanceClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("AMAZON_PAY_LINK_CLICK_EVENT", null));
    }

    @OnClick(R.id.sign_out_text)
    void onSignOutClick() {
        // Sign-out sends the same event as the view-balance link, so the handler can't tell the
        // two taps apart.
        onViewBalanceClick();
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        unbinder = null;
    }

    public void setupPaymentTrustView(String trustLogoUrl, String trustText) {
        // Only the logo URL decides visibility. A null trust text with a URL still shows the
        // section, with empty text.
        if (trustLogoUrl == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), trustLogoUrl, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(trustText);
        }
    }

    @Override
    public ViewState saveViewState() {
        return new ViewState();
    }

    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }

    @Override
    public void startProgress() {
        super.startProgress();
        // The links are locked while the pay button shows progress, so no link event fires
        // mid-payment. stopProgress unlocks them.
        mViewBalanceText.setEnabled(false);
        mSignOutText.setEnabled(false);
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
        mViewBalanceText.setEnabled(true);
        mSignOutText.setEnabled(true);
    }
}
