/*
 * Card payment page. A signed-in user with dortarix applicable gets the saved cards listed (a
 * saved card is paid with its CVV, and can be deleted); otherwise, or with no saved card, the
 * AddCardDialog opens to enter a new card. Either way the card becomes the CardPaymentArgument of
 * the fragment state and its type code (e.g. "visa_cc") the selected payment option. Once the
 * payment request succeeds, the gateway order for the card payment is made sure of (created if
 * missing) before the checkout page opens.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.PaymentFragment;
import com.renvofen.common.checkout.payment.PaymentFragmentState;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;

import java.util.List;

public class CardDetailFragment<V extends CardEntryView> extends PaymentFragment<CardEntryViewState, V, PaymentFragmentState> {

    final SavedCardListAdapter mAdapter = new SavedCardListAdapter();

    AddCardDialog mAddCardDialog;

    /**
     * The new card sent by AddCardDialog with its checkout click; null when the pay button of the
     * saved card list was tapped.
     */
    CardPaymentArgument mNewCardArgument;

    public CardDetailFragment() {

    }

    @Override
    protected Class getViewClass() {
        return CardEntryView.class;
    }

    @Override
    protected void initiateFragmentState() {
        mFragmentState = new PaymentFragmentState();
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        mView.setAdapter(mAdapter);
    }

    @Override
    public void restoreViewState(CardEntryViewState viewState) {
        super.restoreViewState(viewState);
        // The new layout starts with an empty list, so the cards already loaded are shown again.
        mView.setAdapter(mAdapter);
        mView.showSavedCards(hasSavedCards());
    }

    @Override
    protected void onPresenterReady() {
        mView.setupPaymentTrustView(getArgs().getmTrustImage(), getArgs().getmTrustTag());
        if (hasSavedCards()) {
            mView.showSavedCards(true);
        } else if (!getArgs().isPgOffer() && AppModule.getmModule().isLoggedIn()
                && Boolean.TRUE.equals(getArgs().getDortarixApplicable())) {
            mPresenter.getSavedCards();
        } else {
            showAddCardDialog();
        }
    }

    @Override
    public void onEvent(Event event) {
        String type = event.getType();
        Bundle data = ((CoreEvent) event).getmExtra();
        if (type.equals("SAVED_CARD_LOADED_EVENT")) {
            handleSavedCardsLoaded(data.<SavedCardVO>getParcelableArrayList("DATA"));
        } else if (type.equals("ADD_NEW_CARD_CLICK_EVENT")) {
            showAddCardDialog();
        } else if (type.equals("DORTARIX_CARD_DELETE_EVENT")) {
            mPresenter.deleteDortarixCard((SavedCardVO) data.getParcelable("DATA"));
        } else if (type.equals("DORTARIX_CARD_DELETE_LOADED_EVENT")) {
            handleCardDeleted(data.getBoolean("STATUS"), (SavedCardVO) data.getParcelable("DATA"));
        } else if (type.equals("DORTARIX_ORDER_UPDATE_EVENT")) {
            handleGatewayOrderUpdated(data.getBoolean("DATA"));
        } else {
            if (type.equals("CHECKOUT_CLICK_EVENT")) {
                // AddCardDialog sends the entered card with the click; the saved card list's pay
                // button sends nothing.
                mNewCardArgument = data != null ? (CardPaymentArgument) data.getParcelable("DATA") : null;
            }
            super.onEvent(event);
        }
    }

    void handleSavedCardsLoaded(List<SavedCardVO> cards) {
        mAdapter.setmDataprovider(cards);
        if (mView != null) {
            mView.showSavedCards(hasSavedCards());
        }
        if (!hasSavedCards()) {
            showAddCardDialog();
        }
    }

    void handleCardDeleted(boolean deleted, SavedCardVO card) {
        if (deleted) {
            mAdapter.remove(card);
            if (mView != null) {
                mView.showSavedCards(hasSavedCards());
            }
        } else {
            showToast(R.string.message_error);
        }
    }

    boolean hasSavedCards() {
        return mAdapter.getmDataprovider() != null && !mAdapter.getmDataprovider().isEmpty();
    }

    void showAddCardDialog() {
        if (getActivity() == null || getActivity().isFinishing()
                || (mAddCardDialog != null && mAddCardDialog.isAdded())) {
            return;
        }
        mAddCardDialog = new AddCardDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENTS", getArgs());
        mAddCardDialog.setArguments(bundle);
        mAddCardDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalenderDialogTheme);
        mAddCardDialog.show(getActivity().getSupportFragmentManager(), "AddCardDialog");
    }

    /**
     * A new card is valid as AddCardDialog checked it; a saved card needs to be chosen and to
     * have its CVV typed.
     */
    @Override
    protected boolean isValid() {
        if (mNewCardArgument != null) {
            return true;
        }
        SavedCardVO card = mAdapter.getSelectedCard();
        if (card == null) {
            showToast(R.string.label_select_pay_option);
            return false;
        }
        if (card.getmCardCvv() == null || card.getmCardCvv().length() < 3) {
            showToast(R.string.ou_message_enter_cvv);
            return false;
        }
        return true;
    }

    @Override
    protected void onCheckOutClick() {
        CardPaymentArgument cardArgument = mNewCardArgument != null ? mNewCardArgument : getSavedCardArgument(mAdapter.getSelectedCard());
        mFragmentState.setmCardPaymentArgument(cardArgument);
        // The card's type code is the provider the payment request names.
        onPaymentOptionSelected(new PaymentOptionVO(cardArgument.getmCardType(), getArgs().getmPaymentMethod().getmName(), false, false));
    }

    CardPaymentArgument getSavedCardArgument(SavedCardVO card) {
        CardPaymentArgument argument = new CardPaymentArgument(card.getmCardNumber(), card.getmNameOnCard(), card.getmCardExpYear(),
                card.getmCardExpMonth(), card.getmCardCvv(), getCardType(card.getmCardBrand()) + "_cc", true);
        argument.setmCardToken(card.getmCardToken());
        argument.setmCardIsIn(card.getmCardIsIn());
        argument.setmCardReference(card.getmCardReference());
        argument.setmCardIssuer(card.getmCardIssuer());
        argument.setmCardBrand(card.getmCardBrand());
        return argument;
    }

    /**
     * The type code of a saved card's brand, the same codes AddCardDialog gives a new card.
     */
    String getCardType(String brand) {
        if ("AMEX".equalsIgnoreCase(brand)) {
            return "amex";
        } else if ("VISA".equalsIgnoreCase(brand)) {
            return "visa";
        } else if ("MASTERCARD".equalsIgnoreCase(brand)) {
            return "mast";
        } else if ("JCB".equalsIgnoreCase(brand)) {
            return "jcb";
        } else if ("DINERS".equalsIgnoreCase(brand)) {
            return "dinec";
        } else if ("MAESTRO".equalsIgnoreCase(brand)) {
            return "maes";
        }
        return "unkwn";
    }

    /**
     * A successful request first makes sure the gateway has an order for the card payment (its
     * transaction id); checkout opens once it has. A failed one is handled as for every method.
     */
    @Override
    protected void handlePaymentRequestResponse(PaymentResultVO paymentResultVO) {
        if (paymentResultVO != null && paymentResultVO.isSuccess()) {
            mFragmentState.setmPaymentResultVO(paymentResultVO);
            Bundle bundle = new Bundle();
            bundle.putString("orderid", paymentResultVO.getmTxnId());
            bundle.putString("amount", String.valueOf(paymentResultVO.getmAmount()));
            mPresenter.checkAndUpdateDortarixOrder(bundle);
        } else {
            super.handlePaymentRequestResponse(paymentResultVO);
        }
    }

    void handleGatewayOrderUpdated(boolean updated) {
        if (updated) {
            if (mAddCardDialog != null && mAddCardDialog.isAdded()) {
                mAddCardDialog.dismissAllowingStateLoss();
            }
            super.handlePaymentRequestResponse(mFragmentState.getmPaymentResultVO());
        } else {
            showToast(R.string.message_error);
            onPaymentError();
        }
    }

    @Override
    protected void onPaymentError() {
        if (mAddCardDialog != null) {
            mAddCardDialog.hideProgress();
        }
        if (mView != null) {
            mView.stopProgress();
        }
    }

    @Override
    protected void onOlaMoneyError(String number) {

    }

    @Override
    protected void onPopularOptionSelected() {

    }

    /**
     * The page shows no option list, so there is nothing to mark.
     */
    @Override
    protected void updatePaymentOptionView(PaymentOptionVO paymentOption) {

    }
}
