/*
 * Screen where the user picks a pickup point and, when the trip lists drop-off points, a drop-off
 * point, on a pager built from the transaction arguments. Row taps arrive as events from
 * PickupAdapter. The handlers store the choice in PickupFragmentState and call
 * handleSubmitClickEvent, which either asks for the missing choice or saves both to
 * BusDataHoldUtils and pushes the next screen. That screen is ConcessionDetailFragment when
 * isRTCbus is true and PassengerDetailFragment otherwise, and it gets the arguments updated with
 * both selections. Listeners are added on bind and on view state restore, and removed in
 * onDestroyView.
 */
package com.renvofen.buses.pickupDrop;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.concessionDetails.ConcessionDetailFragment;
import com.renvofen.buses.passengerDetail.PassengerDetailFragment;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;

public class PickupFragment<V extends PickupView, P extends PickupPresenter<V>> extends ViewStateFragment<V, P, ViewState, PickupFragmentState> implements EventListener {

    /**
     * Holds both selections and is carried across recreation by saveFragmentState and
     * restoreFragmentState. It is created lazily wherever it is needed.
     */
    PickupFragmentState mFragmentState;
    PickupPagerAdapter mPagerAdapter;

    @Override
    protected Class getViewClass() {
        return PickupView.class;
    }

    @Override
    protected void onBindView() {
        if (mFragmentState == null) {
            createFragmentState();
        }
        AppModule.getmModule().addEventListener("PICKUP_SELECTED_EVENT", this);
        AppModule.getmModule().addEventListener("DROP_OFF_SELECTED_EVENT", this);
    }

    @Override
    protected Class getPresenterClass() {
        return PickupPresenter.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppModule.getmModule().removeEventListener("DROP_OFF_SELECTED_EVENT", this);
        AppModule.getmModule().removeEventListener("PICKUP_SELECTED_EVENT", this);
    }

    @Override
    protected void onCreatePresenter() {
        initAdapter();

        // When checkIfHoldFailure reports true, the pickup and drop-off saved earlier are loaded
        // back into the state.
        if (BusDataHoldUtils.checkIfHoldFailure()) {
            if (mFragmentState == null)
                createFragmentState();
            mFragmentState.mSelectedPickup = BusDataHoldUtils.getSelectedPickup();
            mFragmentState.mSelectedDropoff = BusDataHoldUtils.getSelectedDropOff();

        }
        // The pager adapter's setters only store values, hence the explicit notify. Pages built
        // afterwards show these points as checked.
        if (mFragmentState != null) {
            mPagerAdapter.setmSelectedPickup(mFragmentState.mSelectedPickup);
            mPagerAdapter.setmSelectedDropoff(mFragmentState.mSelectedDropoff);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Both event types carry the chosen PickupVO under "DATA" in the CoreEvent bundle.
        if (event.getType().equalsIgnoreCase("PICKUP_SELECTED_EVENT")) {
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handlePickupSelectedEvent(bundle);
        } else if (event.getType().equalsIgnoreCase("DROP_OFF_SELECTED_EVENT")) {
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handleDropOffSelected(bundle);
        }
    }

    void handleDropOffSelected(Bundle b) {
        if (mFragmentState == null) {
            createFragmentState();
        }
        // Each selection tries to proceed at once. Picking a pickup while a drop-off is still
        // missing leads to the drop-off prompt.
        mFragmentState.mSelectedDropoff = b.getParcelable("DATA");
        handleSubmitClickEvent();
    }

    void handlePickupSelectedEvent(Bundle b) {
        if (mFragmentState == null) {
            createFragmentState();
        }
        mFragmentState.mSelectedPickup = b.getParcelable("DATA");
        handleSubmitClickEvent();
    }

    void createFragmentState() {
        mFragmentState = new PickupFragmentState();
    }

    void initAdapter() {
        PickupPagerAdapter adapter = new PickupPagerAdapter(getActivity(), getArgs().getmPickups(), getArgs().getmDropOffs());
        mPagerAdapter = adapter;
        mView.setPickupPagerAdapter(adapter);

    }


    @Override
    protected PickupFragmentState saveFragmentState() {
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(PickupFragmentState state) {
        mFragmentState = state;
    }

    @Override
    public void restoreViewState(ViewState state) {
        super.restoreViewState(state);
        AppModule.getmModule().addEventListener("DROP_OFF_SELECTED_EVENT", this);
        AppModule.getmModule().addEventListener("PICKUP_SELECTED_EVENT", this);
    }

    void handleSubmitClickEvent() {
        // With no pickup chosen, a toast asks for one and the method returns before anything is
        // saved or pushed. If mShowDrop is set, updatePage(true) is called first.
        if (mFragmentState == null || mFragmentState.mSelectedPickup == null) {
            showToast(R.string.message_select_pickup);
            if (mFragmentState.mShowDrop) {
                mView.updatePage(true);
            }
            return;
        }

        // A drop-off is required only when the arguments list drop-offs. For example, with 3
        // drop-offs and none chosen, updatePage(false) runs unless mShowDrop is set, and a toast
        // asks for one. With no drop-offs, a null drop-off is accepted.
        if (getArgs().getmDropOffs() != null && getArgs().getmDropOffs().size() > 0 && mFragmentState.mSelectedDropoff == null) {

            if (!mFragmentState.mShowDrop) {
                mView.updatePage(false);
            }
            showToast(R.string.message_select_dropoff);
            return;
        }
        ((PickupPresenter) mPresenter).trackPickupSelectEvent();
        // Saved so that onCreatePresenter can restore them after a hold failure.
        BusDataHoldUtils.saveSelectedPickup(mFragmentState.mSelectedPickup);
        BusDataHoldUtils.saveSelectedDropOff(mFragmentState.mSelectedDropoff);


        if(getArgs().isRTCbus()) {
            openConcessionPage();

        }else openPassengerDetail();
    }

    private void openConcessionPage() {
        Bundle bundle = new Bundle();
        BusTransactionArgument args = getArgs();
        // The selections are written into the arguments, which are then placed under "DATA", the
        // same key getArgs reads.
        args.setmSelectedPickup(mFragmentState.mSelectedPickup);
        args.setmSelectedDropoff(mFragmentState.mSelectedDropoff);
        bundle.putParcelable("DATA", args);

        BackstackUtils.FragmentTransaction fragmentTransaction = new BackstackUtils.FragmentTransaction();
        fragmentTransaction.mFrameId = R.id.container_view;
        fragmentTransaction.mFragmentClass = ConcessionDetailFragment.class;
        fragmentTransaction.mParameters = bundle;
        fragmentTransaction.mInAnimation = R.anim.slide_in_right;
        fragmentTransaction.mOutAnimation = R.anim.slide_out_left;

        push(fragmentTransaction);
    }

    void openPassengerDetail() {
        Bundle bundle = new Bundle();
        BusTransactionArgument args = getArgs();
        args.setmSelectedPickup(mFragmentState.mSelectedPickup);
        args.setmSelectedDropoff(mFragmentState.mSelectedDropoff);
        bundle.putParcelable("DATA", args);

        BackstackUtils.FragmentTransaction fragmentTransaction = new BackstackUtils.FragmentTransaction();
        fragmentTransaction.mFrameId = R.id.container_view;
        fragmentTransaction.mFragmentClass = PassengerDetailFragment.class;
        fragmentTransaction.mParameters = bundle;
        fragmentTransaction.mInAnimation = R.anim.slide_in_right;
        fragmentTransaction.mOutAnimation = R.anim.slide_out_left;

        push(fragmentTransaction);
    }


    void hideKeyBoard() {

    }

    @Override
    public void onResume() {
        super.onResume();
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getArgs().getmPickupTitle(), "bus", "other"
                , 0, 0, 0, "pickup");
    }


    @Override
    protected String getTitle() {
        return getArgs().getmPickupTitle();
    }

    /**
     * Expects a BusTransactionArgument under "DATA" in the fragment arguments and reads it again
     * on each call.
     */
    BusTransactionArgument getArgs() {
        return getArguments().getParcelable("DATA");
    }


}
