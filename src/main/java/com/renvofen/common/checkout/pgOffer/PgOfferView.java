/*
 * Shows the payment-gateway offer list, a bottom sheet with one offer's terms, and a greeting or
 * login prompt. Adapters are built elsewhere and passed in through setOfferAdapter and
 * setTermsAdapter. setBottomSheet must run before anything touches bottomSheetBehavior, because
 * that field is assigned only there. Loading, hidden and error states reuse ProgressView's loading
 * layout, progress bar, text and retry button. Tapping the greeting while logged out dispatches
 * LOGIN_BUTTON_CLICK through AppModule rather than handling login here.
 */
package com.renvofen.common.checkout.pgOffer;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renvofen.AppModule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.common.checkout.pgOffer.adapter.OfferAdapter;
import com.renvofen.common.checkout.pgOffer.adapter.TermsConditionAdapter;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;

public class PgOfferView extends ProgressView<PgOfferViewState, PaymentVO> {

    @BindView(R.id.recycler_view)
    RecyclerView offerRecyclerView;

    @BindView(R.id.user_name)
    TextView userNameText;

    @BindView(R.id.saving_text)
    TextView subTitleText;

    @BindView(R.id.tc_recyclerview)
    RecyclerView termsRecyclerView;

    @BindView(R.id.close_button)
    TextView closeTermsDialog;

    @BindView(R.id.title_t_c)
    TextView termsTitleTextView;

    @BindView(R.id.bottom_sheet)
    RelativeLayout llBottomSheet;

    /**
     * Null until setBottomSheet runs; setTermsAdapter, closeTermsDialog and backToDiscounts all
     * dereference it.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected int getLayoutID() {
        return R.layout.pg_offer_layout;
    }

    @Override
    protected void initializeViewState() {
    }

    @Override
    protected void onInflate() {

    }

    @Override
    protected String getRetryEventName() {
        return null;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Starts the sheet hidden and hideable; the state callback does nothing.
     */
    public void setBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setHideable(true);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Expands the sheet and titles it with the offer name, so a title of Cashback shows "Cashback
     * - T&C".
     */
    public void setTermsAdapter(TermsConditionAdapter adapter, String title) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        termsTitleTextView.setText(title + " - T&C");
        termsRecyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        termsRecyclerView.setAdapter(adapter);
    }

    public void setOfferAdapter(OfferAdapter adapter) {
        offerRecyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        offerRecyclerView.setAdapter(adapter);
    }

    /**
     * When logged in, greets by name, falling back to the mobile number when the name is empty or
     * NOT_SET; a null profileVO leaves the greeting unchanged. The subtitle shows only for a
     * non-zero discount, so 40 gives "Yay! ₹40 loyalty discount auto applied". When logged out,
     * both texts come from string resources and the subtitle is always shown.
     */
    public void setLoginText(int loyaltyDiscount, ProfileVO profileVO) {
        if(AppModule.getmModule().isLoggedIn()) {
            if (profileVO != null) {
                if (!profileVO.getName().isEmpty() && !profileVO.getName().equals("NOT_SET"))
                    userNameText.setText("Hi " + profileVO.getName());
                else
                    userNameText.setText("Hi " + profileVO.getMobile());
            }
            if (loyaltyDiscount != 0) {
                subTitleText.setText("Yay! \u20B9" + loyaltyDiscount + " loyalty discount auto applied");
                subTitleText.setVisibility(View.VISIBLE);
            } else {
                // The subtitle is hidden here and shown again when there is text to display.
                subTitleText.setVisibility(View.GONE);
            }
        } else {
            userNameText.setText(getView().getContext().getString(R.string.login_to_earn));
            subTitleText.setText(getView().getContext().getString(R.string.save_upto));
            subTitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the same steps as backToDiscounts: either button leaves the sheet hidden and still
     * hideable.
     */
    @OnClick(R.id.close_button)
    void closeTermsDialog() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setHideable(true);
    }

    @OnClick(R.id.back_button)
    void backToDiscounts() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setHideable(true);
    }

    @OnClick(R.id.user_name)
    void onLoginClicked() {
        // Reacts only when logged out, which is when setLoginText puts the login prompt in this
        // view.
        if(!AppModule.getmModule().isLoggedIn()) {
            CoreEvent coreEvent = new CoreEvent("LOGIN_BUTTON_CLICK", new Bundle());
            AppModule.getmModule()
                    .dispatchEvent(coreEvent);
        }
    }

    @Override
    public void showLoading() {
        mRetryButton.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_loading));
    }

    @Override
    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
    }

    /**
     * errorCodes is not read, so server and network errors show the same message alongside the
     * retry button.
     */
    @Override
    public void showError(Constants.ErrorCodes errorCodes) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_error));
        mRetryButton.setVisibility(View.VISIBLE);

    }
}
