/*
 * Builds the international payment screen: one RecyclerView of options, a pay button inside a
 * sliding layout, and an optional trust badge. init must run first, because it inflates the
 * layout, binds the fields through ButterKnife and wires the pay button to onPayClick, which
 * dispatches a checkout event through AppModule. setOfferListAdapter attaches an adapter and
 * registers an observer that hides the list whenever it has no items. onDestroy removes that
 * observer and clears the bindings, after which the bound fields are null.
 */
package com.renvofen.common.checkout.payment.international;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class InternationalOptionView extends PaymentView<ViewState> {

    @BindView(R.id.pay_button_layout)
    View mPayButtonLayout;
    @BindView(R.id.pay_button)
    ProgressButton mPayButton;
    @BindView(R.id.international_payment_listview)
    RecyclerView mBankListview;
    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;
    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;
    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;
    /**
     * Root of the inflated layout. The animation and image-loading code take their Context from
     * it.
     */
    private View mView;
    Unbinder unbinder;
    /**
     * The adapter currently being observed, kept so that its observer can be removed when a new
     * adapter arrives or the view is destroyed.
     */
    private InternationalOptionAdapter mOfferAdapter;
    private RecyclerView.AdapterDataObserver mOfferObserver;

    @Override
    public void startProgress() {
        super.startProgress();
        // Slides the pay layout in from the bottom while progress runs.
        Animation slideDownAnimation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_in_bottom);
        mPayButtonLayout.setVisibility(View.VISIBLE);
        mPayButtonLayout.startAnimation(slideDownAnimation);
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
        Animation slideDownAnimation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_down_out);

        mPayButtonLayout.startAnimation(slideDownAnimation);

        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can finish after onDestroy has unbound the fields, so the layout
                // may already be null here.
                if (mPayButtonLayout != null) {
                    mPayButtonLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }


    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup parent) {
        mView = layoutInflater.inflate(R.layout.international_option_layout, parent, false);
        unbinder = ButterKnife.bind(this, mView);
        LinearLayoutManager llayoutManager = new LinearLayoutManager(mView.getContext());
        mBankListview.setLayoutManager(llayoutManager);

        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onPayClick();
            }
        });
        mPayButtonLayout.setVisibility(View.VISIBLE);

    }

    public void setupPaymentTrustView(String mTrustImage, String mTrustTag) {
        // Without an image URL the whole trust block is hidden, and the tag text is left as it
        // was.
        if (mTrustImage == null) {
            mPaymentTrustView.setVisibility(View.GONE);
            return;
        }
        mPaymentTrustView.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), mTrustImage, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
        mPaymentTrustText.setText(mTrustTag);
    }

    @Override
    public void onDestroy() {
        // The observer is removed before unbinding, because the observer reads mBankListview.
        if (mOfferAdapter != null) {
            mOfferAdapter.unregisterAdapterDataObserver(mOfferObserver);
            mOfferAdapter = null;
        }
        // A second unbind throws, so onDestroy must run only once for each init.
        unbinder.unbind();
        unbinder = null;

    }

    @Override
    public ViewState saveViewState() {
        return new ViewState();
    }


    @Override
    public void onViewComplete() {

    }

    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    private Bundle isValid() {

        Bundle result = new Bundle();
        return result;
    }

    void onPayClick() {
        Bundle result = isValid();
        if (result != null) {

            // Dispatches the bundle built by isValid as a "CHECKOUT_CLICK_EVENT" through
            // AppModule.
            CoreEvent coreEvent = new CoreEvent("CHECKOUT_CLICK_EVENT", result);
            AppModule.getmModule().dispatchEvent(coreEvent);
        } else {
            mPayButton.setEnabled(true);
        }
    }


    public void setAdapter(InternationalOptionAdapter adapter) {
        mBankListview.setAdapter(adapter);
    }

    public void setOfferListAdapter(final InternationalOptionAdapter offerListAdapter, final String paymentType) {
        mBankListview.setAdapter(offerListAdapter);
        // Null data and empty data both start the list hidden.
        if (offerListAdapter.getmDataprovider() == null || offerListAdapter.getmDataprovider().size() == 0) {
            toggleOfferListView(false, paymentType);
        } else {
            toggleOfferListView(true, paymentType);

        }

        // Drops the observer from the previous adapter so that an old adapter cannot keep toggling
        // this list.
        if (mOfferAdapter != null) {
            mOfferAdapter.unregisterAdapterDataObserver(mOfferObserver);
        }
        mOfferAdapter = offerListAdapter;
        offerListAdapter.registerAdapterDataObserver(mOfferObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                // Ignores notifications that arrive after the bindings were cleared.
                if (mBankListview == null) return;
                if (mBankListview.getAdapter().getItemCount() == 0) {
                    toggleOfferListView(false, paymentType);
                } else {
                    toggleOfferListView(true, paymentType);
                }
            }
        });
    }


    void toggleOfferListView(boolean makeVisible, String paymentType) {
        int visibility = makeVisible ? View.VISIBLE : View.GONE;
        mBankListview.setVisibility(visibility);
    }
}
