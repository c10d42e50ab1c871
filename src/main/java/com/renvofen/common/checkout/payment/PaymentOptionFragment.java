/*
 * Shows the checkout's payment methods in a list and routes a picked method to its own detail
 * page. The list arrives in one of two ways. Without a PG offer, the presenter fetches it and
 * dispatches PAYMENT_OPTION_LOADED on the app-wide bus. With one, the list comes from the DATA
 * argument, and any method that matches the order's selected payment type or group is opened at
 * once. Picks from the list arrive as PAYMENT_METHOD_SELECTED. handlePaymentOptionSelected maps
 * the method type to a page, and getPaymentArguments builds that page's arguments from
 * mFragmentState. The four view listeners are added in onBindView or restoreViewState and removed
 * in onDestroyView, while PAYMENT_FAILURE_EVENT stays registered until onDestroy.
 */
package com.renvofen.common.checkout.payment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayFragment;
import com.renvofen.common.checkout.payment.carddetail.CardDetailFragment;
import com.renvofen.common.checkout.payment.epaylater.EPayLaterFragment;
import com.renvofen.common.checkout.payment.international.InternationalOptionFragment;
import com.renvofen.common.checkout.payment.loyaltypoints.LoyaltyPointsFragment;
import com.renvofen.common.checkout.payment.netbanking.NetbankingOptionFragment;
import com.renvofen.common.checkout.payment.tez.TezPaymentFragment;
import com.renvofen.common.checkout.payment.upi.UpiPaymentFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.TagManagerUtil;

/**
 * Lists the payment methods for a checkout and opens the matching detail page when one is picked.
 * The list and the dortarix flag live in mFragmentState so they survive recreation; the page
 * registers on the app-wide event bus under string event names.
 */
public class PaymentOptionFragment<VS extends PaymentOptionViewState, FS extends PaymentOptionFragmentState, V extends PaymentOptionView, P extends
        PaymentOptionPresenter<V>> extends ViewStateFragment<V, P, VS, FS> implements EventListener {
    /**
     * Null until createFragmentState or restoreFragmentState runs; onBindView creates a fresh one
     * only when no restored state was handed in.
     */
    PaymentOptionFragmentState mFragmentState;
    /**
     * Built once per fragment instance and attached again to each new view, so the rows outlive
     * view rebuilds.
     */
    PaymentOptionAdapter mAdapter = new PaymentOptionAdapter();
    /**
     * Kept in a field so the OK action's click listener can dismiss this same snackbar.
     */
    Snackbar mSnackbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected FS saveFragmentState() {
        // Returns the very object the fragment mutates, so whatever the list and flag hold at save
        // time is what gets persisted.
        return (FS) mFragmentState;
    }

    @Override
    protected void restoreFragmentState(FS pState) {
        mFragmentState = pState;
        // Failure events are listened for as soon as state is restored, independent of the view;
        // onDestroy removes this listener.
        AppModule.getmModule().addEventListener("PAYMENT_FAILURE_EVENT",this);
    }

    @Override
    public void restoreViewState(VS pViewState) {
        super.restoreViewState(pViewState);
        // After a restore the view is new, so the kept adapter is attached again and the bus
        // listeners re-added; addViewEvents skips any listener already present.
        mView.setAdapter(mAdapter);
        addViewEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return PaymentOptionPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // A restored state that already holds a list is shown without a network call; otherwise
        // loading starts.
        if (mFragmentState != null && mFragmentState.mPaymentOptions != null) {
            setDataList();
            mView.setAdapter(mAdapter);
        }
        else {
            initiateLoading();
        }
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(AppModule.getmModule());
    }

    void initiateLoading() {

        //to track dortarix is applicable or not
        AppLocalStore.put("dortarix", false);
        // The stored flag is reset before the check, so a true from an earlier checkout cannot
        // linger if the check fails, since the presenter writes the flag only on a result.
        mPresenter.checkDortarixApplicable();
        // Without a PG offer the list is fetched from the server; with one, it is taken from the
        // DATA argument and not fetched.
        if (!getArrgs().getmThankYouPageVO().isPgOffer()) {
            // A stored user token is sent when present; otherwise the call goes out with an empty
            // token.
            if (!AppLocalStore.getString("user_token","").isEmpty()) {

               String token=AppLocalStore.getString("user_token", "");
                mPresenter.initiatePaymentOptionLoad(getArrgs().getmThankYouPageVO().getmType(), token, getArrgs().getmRequest().getmHash());
            }
            else {
                mPresenter.initiatePaymentOptionLoad(getArrgs().getmThankYouPageVO().getmType(), "",getArrgs().getmRequest().getmHash());
            }
        }
        else {
            // Setting the list first lets getPaymentArguments read the trust image and tag before
            // the page below is pushed.
            mFragmentState.mPaymentOptions = getPaymentVO();
            for(int i=0;i<getPaymentVO().getmPaymentMethodList().size();i++) {
                // A method matches when its type equals, ignoring case, either the order's
                // selected payment type or its selected payment group; each match pushes its own
                // page.
                if (getArrgs().mOrderDetails.getSelectedPaymentType().equalsIgnoreCase(getPaymentVO().getmPaymentMethodList().get(i).getmType()) ||
                        getArrgs().mOrderDetails.getSelectedPaymentGroup().equalsIgnoreCase(getPaymentVO().getmPaymentMethodList().get(i).getmType())) {
                    // The copy is wrapped under DATA, the same shape a PAYMENT_METHOD_SELECTED
                    // event carries, so the shared handler can route it.
                    PaymentMethodVO data = new PaymentMethodVO(getPaymentVO().getmPaymentMethodList().get(i).getmType(),getPaymentVO().getmPaymentMethodList().get(i).getmName());
                    data.setmPaymentOptions(getPaymentVO().getmPaymentMethodList().get(i).getmPaymentOptions());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA", data);
                    handlePaymentOptionSelected(bundle);
                }
            }
        }
    }

    protected final void createFragmentState() {
        mFragmentState = new PaymentOptionFragmentState();
    }

    @Override
    protected Class getViewClass() {
        return PaymentOptionView.class;
    }

    @Override
    protected void onBindView() {
        // A null state here means a fresh start rather than a restore, so a state is made and the
        // adapter attached; after a restore, restoreViewState does the attaching.
        if (mFragmentState == null) {
            createFragmentState();
            mView.setAdapter(mAdapter);
        }
        addViewEvents();
        AppModule.getmModule().addEventListener("PAYMENT_FAILURE_EVENT",this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here rather than in onDestroyView, so failure events still reach the fragment
        // while its view is gone.
        AppModule.getmModule().removeEventListener("PAYMENT_FAILURE_EVENT",this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_payment_option);
    }

    /**
     * Each listener is added only if the bus does not already hold it, because this runs from both
     * onBindView and restoreViewState.
     */
    void addViewEvents() {
        if (!AppModule.getmModule().hasEventListener("PAYMENT_OPTION_LOADED",this)) {
            AppModule.getmModule().addEventListener("PAYMENT_OPTION_LOADED",this);
        }

        if (!AppModule.getmModule().hasEventListener("LOAD_PAYMENT_OPTION",this)) {
            AppModule.getmModule().addEventListener("LOAD_PAYMENT_OPTION",this);
        }

        if (!AppModule.getmModule().hasEventListener("PAYMENT_METHOD_SELECTED",this)) {
            AppModule.getmModule().addEventListener("PAYMENT_METHOD_SELECTED",this);
        }

        if (!AppModule.getmModule().hasEventListener("DORTARIX_APPLICABLE_LOADED",this)) {
            AppModule.getmModule().addEventListener("DORTARIX_APPLICABLE_LOADED",this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These are the four listeners addViewEvents registers; dropping them with the view keeps
        // list and selection events away from a fragment that has no view.
        AppModule.getmModule().removeEventListener("PAYMENT_OPTION_LOADED",this);
        AppModule.getmModule().removeEventListener("DORTARIX_APPLICABLE_LOADED",this);
        AppModule.getmModule().removeEventListener("LOAD_PAYMENT_OPTION",this);
        AppModule.getmModule().removeEventListener("PAYMENT_METHOD_SELECTED",this);
    }

    PaymentOptionArguments getArrgs() {
        // The checkout arguments are read from the fragment arguments on every call rather than
        // cached.
        return getArguments().getParcelable("ARGUMENTS");
    }

    /**
     * The prebuilt payment list used on the PG-offer path.
     */
    PaymentVO getPaymentVO() { return getArguments().getParcelable("DATA"); }

    void setDataList() {
        //removing loyalty point option when part of the fare is already paid from loyalty
        if (getArrgs().mOrderDetails.getmBookingVO().getmFareDetail().getmLoyaltyPaid() > 0) {
            // Only the last method whose type equals "loyalty" exactly is removed, case-sensitive
            // unlike the routing; for example [cc, loyalty, nb] becomes [cc, nb]. Because the list
            // in state is changed in place, a later call finds nothing to remove.
            int index = -1;
            for (int i = 0; i < mFragmentState.getmPaymentOptions().getmPaymentMethodList().size(); i++) {
                if (mFragmentState.getmPaymentOptions().getmPaymentMethodList().get(i).getmType().equals("loyalty"))
                    index = i;
            }
            if (index > -1) {
                mFragmentState.getmPaymentOptions().getmPaymentMethodList().remove(index);
            }
        }
        // The adapter is given the list held in state, after the removal above.
        mAdapter.setmDataprovider(mFragmentState.mPaymentOptions.getmPaymentMethodList());
    }

    @Override
    public void onEvent(Event pEvent) {
        if (pEvent.getType().equalsIgnoreCase("PAYMENT_OPTION_LOADED")) {
            // The loaded list replaces any earlier one in state, so saved state and
            // getPaymentArguments use the latest.
            mFragmentState.mPaymentOptions = ((CoreEvent) pEvent).getmExtra().getParcelable("DATA");
            setDataList();
        }
        else if (pEvent.getType().equalsIgnoreCase("LOAD_PAYMENT_OPTION")) {
            // This is the view's retry event, so a retry reruns the whole load, dortarix check
            // included.
            initiateLoading();
        }
        else if (pEvent.getType().equalsIgnoreCase("PAYMENT_METHOD_SELECTED")) {
            handlePaymentOptionSelected(((CoreEvent) pEvent).getmExtra());
        }
        else if (pEvent.getType().equalsIgnoreCase("DORTARIX_APPLICABLE_LOADED")) {
            handleDortarixApplicableLoaded(((CoreEvent) pEvent).getmExtra());
        }
        else if(isVisible()) {
            mSnackbar= Snackbar.make(getView(), R.string.payment_error, Snackbar.LENGTH_LONG);
            mSnackbar.setAction(R.string.label_okay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSnackbar.dismiss();
                }
            }).setActionTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            mSnackbar.show();
        }
    }

    void handleDortarixApplicableLoaded(Bundle pEvent) {
        // A missing key reads as false; the presenter dispatches this event only with true.
        mFragmentState.isDortarixApplicable = pEvent.getBoolean("DATA",false);
    }

    void handlePaymentOptionSelected(Bundle pEvent) {
        PaymentMethodVO data = pEvent.getParcelable("DATA");
        // Tagging happens before routing, so a type that opens no page is still recorded.
        TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"Payment method selected",data.getmName());
        // Types match ignoring case. nb and dac both open the netbanking page; wallet opens that
        // same page with the wallet flag set; paypal opens the international page; an unknown type
        // opens nothing.
        if (data.getmType().equalsIgnoreCase("cc")) {
            loadCardDetailsPage(pEvent);
        }
        else if (data.getmType().equalsIgnoreCase("nb")) {
            loadNetBankingPage(pEvent, false);
        }
        else if (data.getmType().equalsIgnoreCase("wallet")) {
            loadNetBankingPage(pEvent, true);
        }
        else if (data.getmType().equalsIgnoreCase("paypal")) {
            loadInternationalOptionPage(pEvent);
        }
        else if (data.getmType().equalsIgnoreCase("dac")) {
            loadNetBankingPage(pEvent, false);
        }
        else if (data.getmType().equalsIgnoreCase("upi")) {
            loadUpiPaymentPage(pEvent);
        }
        else if (data.getmType().equalsIgnoreCase("epay")) {
            loadEPaylaterPage(pEvent);
        }
        else if (data.getmType().equalsIgnoreCase("loyalty")) {
            loadLoyaltyPage(pEvent);
        }
        else if(data.getmType().equalsIgnoreCase("amazonpay")){
            loadAmazonPayPage(pEvent);
        }
        else if(data.getmType().equalsIgnoreCase("tez")){
            loadTezPaymentPage(pEvent);
        }
    }

    /**
     * Builds the arguments every payment page receives: the checkout arguments, the chosen method,
     * the trust badge, the dortarix flag and the PG offer fields. This needs mPaymentOptions to be
     * set already.
     */
    Bundle getPaymentArguments(Bundle pEvent, boolean pIsWallet) {
        Bundle bundle = new Bundle();
        // The chosen method goes on as the same DATA parcelable the event carried.
        PaymentArguments args = new PaymentArguments(getArrgs(), pEvent.getParcelable("DATA"));
        args.setmTrustImage(mFragmentState.mPaymentOptions.getCompleteTrustImageUrl());
        args.setmTrustTag(mFragmentState.mPaymentOptions.getmTrustTag());
        args.setDortarixApplicable(mFragmentState.isDortarixApplicable);
        args.setPgOffer(getArrgs().mThankYouPageVO.isPgOffer());
        args.setmPgCode(getArrgs().mThankYouPageVO.getmPgCode());
        args.setUpiOrCardText(getArrgs().mThankYouPageVO.getUpiOrCardText());
        args.setWallet(pIsWallet);
        bundle.putParcelable("ARGUMENTS", args);
        return bundle;
    }

    /**
     * Each loader pushes into container_view and differs only in target fragment, tag and wallet
     * flag.
     */
    void loadCardDetailsPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mFragmentClass = CardDetailFragment.class;
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }

    void loadNetBankingPage(Bundle pEventData, boolean pIsWallet) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mTag="Netbanking";
        ft.mFragmentClass = NetbankingOptionFragment.class;
        ft.mParameters = getPaymentArguments(pEventData, pIsWallet);
        push(ft);
    }

    void loadUpiPaymentPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mTag="upi";
        ft.mFragmentClass = UpiPaymentFragment.class;
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }
    void loadTezPaymentPage(Bundle pEventData){
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mTag="tez";
        ft.mFragmentClass=TezPaymentFragment.class;
        ft.mParameters=getPaymentArguments(pEventData,false);
        push(ft);
    }

    void loadEPaylaterPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mFragmentClass = EPayLaterFragment.class;
        ft.mTag="epay";
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }

    void loadAmazonPayPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mFragmentClass = AmazonPayFragment.class;
        ft.mTag="amazon";
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }

    void loadLoyaltyPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mFragmentClass = LoyaltyPointsFragment.class;
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }

    void loadInternationalOptionPage(Bundle pEventData) {
        BackstackUtils.FragmentTransaction ft = new BackstackUtils.FragmentTransaction();
        ft.mFrameId = R.id.container_view;
        ft.mFragmentClass = InternationalOptionFragment.class;
        ft.mParameters = getPaymentArguments(pEventData, false);
        push(ft);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page details are reported on every start rather than once.
        updatePageToGTM(getArrgs().getmThankYouPageVO().getmType());
    }

    @Override
    public void onResume() {
        // Each resume clears the activity's checkout-initiated flag; the cast below requires the
        // host to be a PaymentActivity.
        super.onResume();
        ((PaymentActivity)mActivity).getActivityState().setmCheckoutInitiated(false);
    }

    private void updatePageToGTM(String type) {
        String pageName = getTitle();
        String pageType;
        // Types other than BUS, HOTEL and TOUR, compared ignoring case, are reported as activity;
        // for example FLIGHT becomes activity.
        if(type.equalsIgnoreCase("BUS")){
            pageType = "bus";
        }else if(type.equalsIgnoreCase("HOTEL")){
            pageType="hotel";
        }else if(type.equalsIgnoreCase("TOUR")){
            pageType="tour";
        }else {
            pageType="activity";
        }
        String pageMode = "other";
        String pageBaseURL = "payment_options";
        // The position fields are fixed at zero for this page.
        int selectedPos =0;
        int filterPos = 0;
        int categoryPos = 0;
        TagManagerUtil.pushPageDetails(AppModule.getmModule(),pageName,pageType,pageMode,selectedPos,filterPos,categoryPos,pageBaseURL);
    }
}
