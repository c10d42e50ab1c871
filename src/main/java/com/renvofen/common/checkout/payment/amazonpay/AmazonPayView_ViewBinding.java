/*
 * Connects AmazonPayView's annotated fields and click handlers to the widgets of an inflated
 * layout. The constructor looks up each required id in the source view, casts it to the field's
 * type and assigns it to the target. It also registers debouncing click listeners on the
 * view-balance and sign-out links. ButterKnife.bind hands this object back as the Unbinder. unbind
 * then clears every field and both listeners.
 */
package com.renvofen.common.checkout.payment.amazonpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class AmazonPayView_ViewBinding implements Unbinder {
    private AmazonPayView target;

    /**
     * The two clickable views are kept here so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View viewBalanceTextView;
    private View signOutTextView;

    public AmazonPayView_ViewBinding(AmazonPayView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type. The quoted
        // description names the field in the error message.
        target.mPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'mPayButton'", ProgressButton.class);
        target.mOfferLayout = Utils.findRequiredViewAsType(source, R.id.offer_layout, "field 'mOfferLayout'", LinearLayout.class);
        target.mOfferMessage = Utils.findRequiredViewAsType(source, R.id.offer_message, "field 'mOfferMessage'", TextView.class);
        target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.balance_text, "field 'mBalanceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_balance_text, "field 'mViewBalanceText' and method 'onViewBalanceClick'");
        target.mViewBalanceText = Utils.castView(view, R.id.view_balance_text, "field 'mViewBalanceText'", TextView.class);
        viewBalanceTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewBalanceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_out_text, "field 'mSignOutText' and method 'onSignOutClick'");
        target.mSignOutText = Utils.castView(view, R.id.sign_out_text, "field 'mSignOutText'", TextView.class);
        signOutTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutClick();
            }
        });
        target.mAmazonWalletCard = Utils.findRequiredViewAsType(source, R.id.amazon_wallet_view, "field 'mAmazonWalletCard'", CardView.class);
        // The trust layout field is declared as a plain View, so no cast is needed.
        target.mPaymentTrustView = Utils.findRequiredView(source, R.id.payment_trust_layout, "field 'mPaymentTrustView'");
        target.mPaymentTrustText = Utils.findRequiredViewAsType(source, R.id.trust_text_tag, "field 'mPaymentTrustText'", TextView.class);
        target.mPaymentTrustLogo = Utils.findRequiredViewAsType(source, R.id.trust_logo_image, "field 'mPaymentTrustLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        AmazonPayView target = this.target;
        // A second unbind fails fast instead of touching released views. The target is nulled
        // right after the check so that later calls hit it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayButton = null;
        target.mOfferLayout = null;
        target.mOfferMessage = null;
        target.mBalanceText = null;
        target.mViewBalanceText = null;
        target.mSignOutText = null;
        target.mAmazonWalletCard = null;
        target.mPaymentTrustView = null;
        target.mPaymentTrustText = null;
        target.mPaymentTrustLogo = null;

        viewBalanceTextView.setOnClickListener(null);
        viewBalanceTextView = null;
        signOutTextView.setOnClickListener(null);
        signOutTextView = null;
    }
}
