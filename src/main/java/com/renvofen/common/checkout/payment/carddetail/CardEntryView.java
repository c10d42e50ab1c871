/*
 * Card payment page: the user's saved cards as a single-choice list (each with its CVV box), a
 * link to enter a new card, the trust badge and the pay button. Taps leave as CoreEvents:
 * "ADD_NEW_CARD_CLICK_EVENT" for the link and "CHECKOUT_CLICK_EVENT" for the pay button. The list
 * and the pay button show only while there are saved cards.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class CardEntryView extends PaymentView<CardEntryViewState> {

    ProgressButton mPayButton;
    View mPayButtonLayout;
    RecyclerView mSavedCardListView;
    View mPaymentTrustView;
    TextView mPaymentTrustText;
    ImageView mPaymentTrustLogo;

    CardEntryViewState mViewState;

    Unbinder unbinder;

    public CardEntryView() {
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        mView = inflater.inflate(R.layout.card_entry_layout, parent, false);
        unbinder = ButterKnife.bind(this, mView);
        mSavedCardListView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
        mPayButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onPayClick();
            }
        });
        // Nothing is listed until the saved cards arrive.
        showSavedCards(false);
    }

    @Override
    protected ProgressButton getProgressButton() {
        return mPayButton;
    }

    void onAddNewCardClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("ADD_NEW_CARD_CLICK_EVENT", null));
    }

    void onPayClick() {
        AppModule.getmModule().dispatchEvent(new CoreEvent("CHECKOUT_CLICK_EVENT", null));
    }

    public void setAdapter(SavedCardListAdapter adapter) {
        mSavedCardListView.setAdapter(adapter);
    }

    /**
     * The saved card list and the pay button for it are shown only when there are cards.
     */
    public void showSavedCards(boolean hasCards) {
        int visibility = hasCards ? View.VISIBLE : View.GONE;
        mSavedCardListView.setVisibility(visibility);
        mPayButtonLayout.setVisibility(visibility);
    }

    public void setupPaymentTrustView(String image, String text) {
        // A null image hides the whole trust badge, and the text is then ignored.
        if (image == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), image, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);
            mPaymentTrustText.setText(text);
        }
    }

    @Override
    public CardEntryViewState saveViewState() {
        if (mViewState == null) {
            mViewState = new CardEntryViewState();
        }
        return mViewState;
    }

    @Override
    public void restoreViewState(CardEntryViewState viewState) {
        mViewState = viewState;
    }

    @Override
    public void onViewComplete() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        unbinder = null;
    }
}
