/*
 * Collects passenger details for each selected bus seat, either by picking saved passengers or by
 * typing them in, then submits the bus order and moves on to the customer-detail screen. Listeners
 * registered on the AppModule event bus drive the flow. A saved-passenger load rebuilds the
 * per-seat objects and the passenger list, adapter callbacks assign or release saved passengers
 * and validate typed fields, and an update-complete event either pushes the next fragment or sends
 * the user back to the seat chart with a validation message. The shared state is ticketSet
 * (indexes of seats still without a passenger), nextPosition (the seat being filled, or -1) and
 * mFragmentState.mSeats (the per-seat passenger values that are sent). Passenger values on every
 * seat are cleared on back press and on destroy.
 */
package com.renvofen.buses.passengerDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.common.checkout.BookingSummaryArguments;
import com.renvofen.common.checkout.customerdetail.UserDetailFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.FBAnalyticsUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;

public class PassengerDetailFragment<V extends PassengerDetailView, P extends PassengerDetailPresenter<V>> extends ViewStateFragment<V, P, PassengerDetailViewState, PassengerDetailFragmentState>
        implements EventListener {

    /**
     * Restored by restoreFragmentState before onCreatePresenter runs, so that its seats survive
     * recreation, and created fresh only when nothing was restored.
     */
    PassengerDetailFragmentState mFragmentState;
    SavedPassengerAdapter savedPassengerAdapter;
    /**
     * Scratch seat object shared by the validation and select callbacks. After filterSeats it
     * points at the last seat built, and its passenger values reach a real seat only through
     * handlePassengerUpdate.
     */
    BusSeatVo busSeatVo;
    Passenger item;
    List<Passenger> backupList;
    List<Passenger> list;
    List<BusSeatVo> busSeatVosList;
    List<BusPassengerVO> passengerVOs;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Seat indexes (0 to seat count minus one) that still have no passenger. filterSeats refills
     * it with every index, and assigning a passenger removes one.
     */
    private final HashSet<Integer> selectedPositions = new HashSet<>();
    private final HashSet<Integer> ticketSet = new HashSet<>();

    /**
     * Index into mFragmentState.mSeats of the seat that handlePassengerUpdate writes to. The value
     * -1 means every seat is filled, and then writes are skipped.
     */
    int nextPosition = 0;

    SavedPassengerAdapter.OnPassengerCLicked onPassengerCLicked = new SavedPassengerAdapter.OnPassengerCLicked() {

        // A select with status true fills the current seat from the saved passenger, but only
        // while some seat is still open. Any other click, including a select when every seat is
        // filled, takes the seat at ticketPosition back out of use.
        @Override
        public void onPassengerSelected(int position, boolean status, int ticketPosition) {
            if(status && !ticketSet.isEmpty()){
                removeSeatSelected(position,"-1");
            }

            else {
                addSeat(position, ticketPosition);
            }
        }
        @Override
        public void onDeletePassenger(int id, String passengerid) {
            mPresenter.deleteSavedPassenger(passengerid);
        }
    };

    SavedPassengerAdapter.OnValidation onValidation = new SavedPassengerAdapter.OnValidation() {
        // A name shorter than 4 characters is flagged as invalid. An age is flagged when it is
        // over 100, or under 12 while no seat is open, so under-12 ages pass while seats are still
        // being filled. An empty age field shows 0 and keeps the previous age flag.
        @Override
        public void onValidationListner(CharSequence s, boolean isNameField) {
            if(isNameField) {
                if (s.toString().length() < 4) {
                    busSeatVo.setmPassengerName(s.toString());
                    busSeatVo.setInvalidName(true);
                    savedPassengerAdapter.setTextFieldData(s.toString(), busSeatVo.isInvalidName());
                } else {
                    busSeatVo.setmPassengerName(s.toString());
                    busSeatVo.setInvalidName(false);

                    savedPassengerAdapter.setTextFieldData(s.toString(), busSeatVo.isInvalidName());

                }
            }
            else if(!s.toString().equals("")) {
                if (Integer.valueOf(s.toString()) < 12 && ticketSet.size() < 1) {
                    busSeatVo.setmPassengerAge(Integer.valueOf(s.toString()));
                    busSeatVo.setInvalidAge(true);
                } else if (Integer.valueOf(s.toString()) > 100) {
                    busSeatVo.setmPassengerAge(Integer.valueOf(s.toString()));
                    busSeatVo.setInvalidAge(true);
                } else {
                    busSeatVo.setmPassengerAge(Integer.valueOf(s.toString()));
                    busSeatVo.setInvalidAge(false);
                }
                savedPassengerAdapter.setAgeFieldData(Integer.valueOf(s.toString()), busSeatVo.isInvalidAge());
            }
            else {
                savedPassengerAdapter.setAgeFieldData(0, busSeatVo.isInvalidAge());
           }

        }

        @Override
        public void onIdEnteredListener(CharSequence s) {
            mFragmentState.setIdProof(s.toString());
        }
    };

    SavedPassengerAdapter.OnSubmitClicked submitClicked = new SavedPassengerAdapter.OnSubmitClicked() {
        // When flag is set, the seats and ID proof go into the transaction arguments. With more
        // than one open seat and a concession id other than 3, the presenter saves the passenger
        // so that entry can continue. Otherwise the order request is sent and the passengers are
        // kept in BusDataHoldUtils, so they can be compared after a hold failure.
        @Override
        public void onSubmitClicked(CharSequence s, boolean flag, boolean isNameField) {
            if(flag) {
                BusTransactionArgument args = getArgs();
                args.setmSelectedSeats(mFragmentState.mSeats);
                args.setIdProof(mFragmentState.getIdProof());
                if(ticketSet.size()>1 && getArgs().getConcessionId() != 3){
                    mPresenter.savePassenger(args, true, isNameField);
                }
                else{
                    args.setmSelectedSeats(mFragmentState.mSeats);
                    BusAPI.savePassenger(args);
                    mPresenter.saveBusOrderRequest(args, true, true);
                    BusDataHoldUtils.saveSelectedPassengers(mFragmentState.mSeats);
                }
            }
        }
    };

    @Override
    protected PassengerDetailFragmentState saveFragmentState() {
        return this.mFragmentState;
    }

    @Override
    protected void restoreFragmentState(PassengerDetailFragmentState state) {
        this.mFragmentState = state;
    }

    @Override
    protected Class getPresenterClass() {
        return PassengerDetailPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // Only a fragment with no restored state takes its seats from the arguments, so passenger
        // values entered before recreation are kept.
        if (mFragmentState == null) {
            mFragmentState = new PassengerDetailFragmentState();
            mFragmentState.mSeats = getArgs().getmSelectedSeats();
        }
        busSeatVosList = new ArrayList<>(getArgs().getmSelectedSeats().size());
        // The saved-passenger fetch ends in a SAVED_PASSENGER_LOADED event, and
        // handleSavedPassengerLoaded does the seat setup at that point.
        mPresenter.fetchSavedPassengers(false);
        mView.setRecyclerView();
        checkAndHandleHoldFailure();
    }

    /**
     * Runs only after a hold failure. It walks the seats present in both the new seat list and the
     * saved passenger list, index by index, and stops at the first seat whose required gender is
     * set and differs from the saved passenger's gender.
     */
    void checkAndHandleHoldFailure() {
        if (BusDataHoldUtils.checkIfHoldFailure()) {
            List<BusSeatVo> savedPassengers = BusDataHoldUtils.getSavedPassengers();
            for (int i = 0; i < savedPassengers.size() && i < getArgs().getmSelectedSeats().size(); i++) {
                BusSeatVo newVo = getArgs().getmSelectedSeats().get(i);
                BusSeatVo savedVo = savedPassengers.get(i);
                if (!newVo.getmGender().isEmpty() && !newVo.getmGender().equalsIgnoreCase(savedVo.getmPassengerGender())) {
                    return;
                }
            }
        }
    }

    /**
     * Reads the transaction parcel stored under "DATA" in the fragment arguments. The callers here
     * call it again on every use rather than caching the result.
     */
    BusTransactionArgument getArgs() {
        return getArguments().getParcelable("DATA");
    }

    @Override
    protected Class getViewClass() {
        return PassengerDetailView.class;
    }

    @Override
    protected void onBindView() {
        addViewEvents();
        addGlobalEvents();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());
    }


    /**
     * View events are removed in onDestroyView and added again in restoreViewState, while the
     * update-complete event stays registered until onDestroy, so a booking response is still
     * handled while the view is being recreated.
     */
    void addViewEvents() {
        AppModule.getmModule().addEventListener("SAVE_TRANSACTION_CLICK", this);
        AppModule.getmModule().addEventListener("UPDATE_PASSENGER_EVENT", this);
        AppModule.getmModule().addEventListener("PASSENGER_VALUE_CHANGE_EVENT", this);
        AppModule.getmModule().addEventListener("SAVED_PASSENGER_LOADED", this);
        AppModule.getmModule().addEventListener("PASSENEGR_DELETED", this);
    }

    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("UPDATE_REQUEST_COMPLETE", this);
    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("SAVE_TRANSACTION_CLICK", this);
        AppModule.getmModule().removeEventListener("UPDATE_PASSENGER_EVENT", this);
        AppModule.getmModule().removeEventListener("PASSENGER_VALUE_CHANGE_EVENT", this);
        AppModule.getmModule().removeEventListener("SAVED_PASSENGER_LOADED", this);
        AppModule.getmModule().removeEventListener("PASSENEGR_DELETED", this);
    }

    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("UPDATE_REQUEST_COMPLETE", this);
    }

    @Override
    public void restoreViewState(PassengerDetailViewState viewState) {
        super.restoreViewState(viewState);
        addViewEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the passenger values on every seat so that stale names, ages and genders are not
        // left on these seat objects once the fragment is gone.
        if (mFragmentState.mSeats != null) {
            for (BusSeatVo busSeatVo : mFragmentState.mSeats) {
                busSeatVo.setmPassengerGender("");
                busSeatVo.setmPassengerAge(0);
                busSeatVo.setmPassengerName("");
            }
        }
        removeGlobalEvents();
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType().equalsIgnoreCase("UPDATE_PASSENGER_EVENT")) {
            handlePassengerUpdate(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("PASSENGER_VALUE_CHANGE_EVENT")) {
            mView.validateValues();
        } else if (event.getType().equalsIgnoreCase("UPDATE_REQUEST_COMPLETE")) {
            handleUpdateRequestComplete(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("SAVED_PASSENGER_LOADED")) {
            handleSavedPassengerLoaded(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("SAVE_TRANSACTION_CLICK")) {
            BusTransactionArgument args = getArgs();
            args.setmSelectedSeats(mFragmentState.mSeats);
            mPresenter.saveBusOrderRequest(args, false, false);
        } else if (event.getType().equalsIgnoreCase("PASSENEGR_DELETED")) {
           mPresenter.fetchSavedPassengers(false);
        }
    }

    void handleUpdateRequestComplete(Bundle bundle) {
        // The booking response is acted on only when at most one seat is still open, which matches
        // the case where the submit callback sent the order request.
        if(ticketSet.size()<=1) {
            BookRequestVO request = bundle.getParcelable("Request");
            // On success, the booking summary carries the request, order details, seat count,
            // passengers, GST, RTC flag and coupon body, and a coupon body that fails JSON parsing
            // is only logged.
            if (request.isSuccess()) {
                Bundle nextPage = new Bundle();

                BookingSummaryArguments arguments = new BookingSummaryArguments(request, "BUS", getOrderDetails(request),
                        getArgs().getmSelectedSeats().size());
                arguments.setBusPassengerList(mFragmentState.mSeats);
                arguments.setmGstEnabled(getArgs().ismGstEnabled());
                arguments.setRtc(getArgs().isRTCbus());
                try {
                    arguments.setmCouponRequestBody(getArgs().getSuggestCouponBody());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                logAddToCartEvent(arguments);
                nextPage.putParcelable("ARGUMENTS", arguments);

                BackstackUtils.FragmentTransaction next = new BackstackUtils.FragmentTransaction();
                // RTC buses use the second container, and the customer-detail screen is pushed as
                // a new root with slide animations.
                if(getArgs().isRTCbus()) next.mFrameId = R.id.container_view_2;
                else
                    next.mFrameId = R.id.container_view;
                next.isRoot = true;
                next.mFragmentClass = UserDetailFragment.class;
                next.mParameters = nextPage;
                next.mInAnimation = R.anim.slide_in_right;
                next.mOutAnimation = R.anim.slide_out_left;
                try {
                    push(next);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Among failures, only PAX_VALIDATION_FAIL leads anywhere. Any other error type
                // leaves the user on this screen.
                if (request.getmErrorType() != null && request.getmErrorType().equals("PAX_VALIDATION_FAIL")) {
                    openSeatChart(request.getmErrorMessage());
                }
            }
        }
    }

    /**
     * Sets the hold-failure flag, which checkAndHandleHoldFailure reads on the next visit. It then
     * finishes the activity with RESULT_OK and a PAX_VALIDATION back argument that carries the
     * server message under "DATA".
     */
    void openSeatChart(String errorMessage) {
        BusDataHoldUtils.setHoldFailure(true);
        BackNavigationArgument backArguments = new BackNavigationArgument(BackNavigationArgument.PAX_VALIDATION);
        backArguments.setmMessage(errorMessage);
        Bundle extra = new Bundle();
        extra.putParcelable("DATA", backArguments);
        Intent returnIntent = new Intent();
        returnIntent.putExtras(extra);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * Rebuilds the Passenger list from the loaded records. When the bundle has no list, list and
     * ticketSet stay as they were.
     */
    private void filterSavedPassengerList(Bundle bundle) {
        passengerVOs = bundle.getParcelableArrayList("DATA");
        if(passengerVOs!=null)
        {
            List<Passenger> passengerList = new ArrayList<>(passengerVOs.size());
            for(int i=0 ; i<passengerVOs.size();  i++){
                item = new Passenger();
                item.setmName(passengerVOs.get(i).getmName());
                item.setmAge(passengerVOs.get(i).getmAge());
                item.setmGender(passengerVOs.get(i).getmGender());
                // Carries the seat assignment over from the previous list by matching on name, and
                // TextUtils.equals also matches two null names. If several earlier entries share a
                // name, the last match wins. A selected match removes its seat from ticketSet, so
                // the seat stays filled. For example, with 3 seats and a selected "A" on seat 1,
                // ticketSet {0,1,2} becomes {0,2}.
                if(list!=null) {
                    for (int j = 0; j < list.size(); j++) {
                        if(TextUtils.equals(passengerVOs.get(i).getmName(),list.get(j).getmName())){
                            item.setmSeatNo(list.get(j).getmSeatNo());
                            item.setSeatID(list.get(j).getSeatID());
                            item.setSelected(list.get(j).isSelected());
                            if(list.get(j).isSelected())
                                ticketSet.remove(list.get(j).getSeatID());
                        }
                    }
                }
                passengerList.add(item);
            }
            // nextPosition moves to whichever open seat the HashSet iterator gives first. When no
            // seat is open, it keeps its old value.
            if(!ticketSet.isEmpty())
               nextPosition = ticketSet.iterator().next();
            list = passengerList;
        }

    }

    /**
     * Builds one fresh BusSeatVo per seat from the argument seats, with the passenger gender
     * preset to the seat's gender, and marks every seat as open. The argument seat list must be at
     * least as long as mFragmentState.mSeats.
     */
    private void filterSeats(){
        busSeatVosList.clear();
        ticketSet.clear();
        for(int i=0;i< mFragmentState.mSeats.size(); i++) {
            busSeatVo = new BusSeatVo();
            busSeatVo.setmSeatNo(getArgs().getmSelectedSeats().get(i).getmSeatNo());
            busSeatVo.setmGender(getArgs().getmSelectedSeats().get(i).getmGender());
            busSeatVo.setmPassengerGender(getArgs().getmSelectedSeats().get(i).getmGender());
            busSeatVo.setPassengerNumber(i);
            busSeatVo.setSeatIndex(i);
            busSeatVosList.add(busSeatVo);
            ticketSet.add(i);
        }
    }

    /**
     * Releases the saved passenger at position and empties the scratch seat.
     */
    private void addSeat(int position,int ticketPosition){
        list.get(position).setmSeatNo("");
        list.get(position).setSelected(false);
        list.get(position).setSeatID(-1);
        busSeatVo.setmPassengerName("");
        busSeatVo.setmPassengerAge(0);
        busSeatVo.setmPassengerGender("");
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA",busSeatVo);
        // The empty values are written to the seat at the current nextPosition, before
        // nextPosition moves to ticketPosition below.
        handlePassengerUpdate(bundle);
        if (ticketSet.size() <= getArgs().getmSelectedSeats().size()){
            ticketSet.add(ticketPosition);
            nextPosition = ticketPosition;
        }
        layoutVisible();
        // Shows the adapter the seat at ticketPosition as the one to fill next.
        savedPassengerAdapter.setmDataList(list, busSeatVosList.get(ticketPosition), addNextPassengerTextCount(),getArgs().isRTCbus(), getArgs().getConcessionId());
    }

    /**
     * Returns the 1-based number of the passenger being entered next, or -1 when every seat is
     * filled. For example, with 3 seats and 1 open, 3 minus 1 gives 2 filled and the method
     * returns 3. With no seat open, 3 filled equals 3 seats and it returns -1. With 0 seats it
     * also returns -1.
     */
    private int addNextPassengerTextCount() {
        int nextCount = mFragmentState.mSeats.size() - ticketSet.size();
        if(nextCount!=mFragmentState.mSeats.size())
            return nextCount +1;
        else
            return -1;

    }

    /**
     * Assigns the saved passenger at position to the seat at nextPosition, copies the name, age
     * and gender into that seat, then moves to the next open seat.
     */
    private void removeSeatSelected(int position,String seatNo){
        list.get(position).setSelected(true);
        // A seat number of "-1" or "0" means none was given, so the adapter's current seat number
        // is used instead.
        list.get(position).setmSeatNo(seatNo.equals("-1")||seatNo.equals("0")?savedPassengerAdapter.mSeats.getmSeatNo():seatNo);
        list.get(position).setSeatID(nextPosition);
        busSeatVo.setmPassengerName(list.get(position).getmName());
        busSeatVo.setmPassengerAge(list.get(position).getmAge());
        busSeatVo.setmPassengerGender(list.get(position).getmGender());
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA",busSeatVo);
        handlePassengerUpdate(bundle);
        // Removing the filled seat before picking the next one stops the same seat from being
        // chosen again. With no seat left, -1 makes the adapter get a null seat.
        ticketSet.remove(nextPosition);
        if(!ticketSet.isEmpty())
            nextPosition = ticketSet.iterator().next();
        else
            nextPosition = -1;
        layoutVisible();
        if(nextPosition != -1)
        savedPassengerAdapter.setmDataList(list, busSeatVosList.get(nextPosition),addNextPassengerTextCount(),getArgs().isRTCbus(),getArgs().getConcessionId());
        else
            savedPassengerAdapter.setmDataList(list, null,addNextPassengerTextCount(),getArgs().isRTCbus(),getArgs().getConcessionId());
    }

    /**
     * While seats remain open, all passengers and the footer are shown. Once every seat is filled,
     * only the selected passengers are listed and the footer is hidden.
     */
    private void layoutVisible(){
        if(!ticketSet.isEmpty()){
            savedPassengerAdapter.setFooterVisible(true);
            savedPassengerAdapter.showOnlySelected(false);
        }
        else {
            savedPassengerAdapter.showOnlySelected(true);
            savedPassengerAdapter.setFooterVisible(false);
        }
    }

    /***
     * Load the saved passenger details
     * Do seat filtering
     * @param bundle
     */

    private void handleSavedPassengerLoaded(Bundle bundle) {
        // CATEGORY asks for the first saved passenger to be assigned automatically. filterSeats
        // must run before filterSavedPassengerList, because it resets ticketSet to all seats and
        // the list filter then removes the seats that are already assigned.
        boolean flag = bundle.getBoolean("CATEGORY", false);
        if(bundle.getBoolean("STATUS", false)) {
            filterSeats();
            filterSavedPassengerList(bundle);
            // The history header shows only when saved passengers exist and the concession id is
            // not 3.
            boolean isHistoryVisible = list.size()>0 && getArgs().getConcessionId()!=3;
            // The adapter is created once and reused on later reloads, such as after a passenger
            // is deleted.
            if(savedPassengerAdapter==null) {
                savedPassengerAdapter = new SavedPassengerAdapter(onPassengerCLicked, submitClicked, getArgs().getmSelectedSeats().size(), getActivity(), onValidation);
                mView.setSavedPassengerAdapter(savedPassengerAdapter);
            }
            mView.showHistoryHeader(isHistoryVisible);
            if(flag){
                try {
                    // The seat number comes from the seat at nextPosition. An out-of-range index,
                    // for example an empty passenger list or nextPosition of -1, is swallowed, so
                    // nothing is assigned automatically.
                    removeSeatSelected(0, String.valueOf(busSeatVosList.get(nextPosition).getmSeatNo()));
                }
                catch (IndexOutOfBoundsException e){
                    //do nothing
                }
            }
            else if(nextPosition!=-1){
                savedPassengerAdapter.setmDataList(list,busSeatVosList.get(nextPosition),addNextPassengerTextCount(),getArgs().isRTCbus(),getArgs().getConcessionId());
            }
        }
        else if (savedPassengerAdapter != null) {
            savedPassengerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Logs the add-to-cart event through the helper, a custom ADDED_TO_CART event and a standard
     * add_to_cart event. The start and end dates are converted from the UI date-time format to the
     * standard date format.
     */
    private void logAddToCartEvent(BookingSummaryArguments arguments) {
        FBAnalyticsUtils.logAddedToCartEvent(AppModule.getmModule(), getArgs().getmRSID() + "", "bus", getArgs().getmOperatorName(), getArgs().getmTotalFare());
        Bundle params = new Bundle();
        params.putInt("ROUTE_SCHEDULED_ID", getArgs().getmRSID());
        params.putString("OPERATOR_NAME", getArgs().getmOperatorName());
        params.putInt("BUS_FARE", getArgs().getmTotalFare());
        mFirebaseAnalytics.logEvent("ADDED_TO_CART",params);

        Bundle firebaseParams = new Bundle();
        // Because logEvent sits inside the try, a date that fails to parse skips the whole
        // add_to_cart event, while the two earlier events have already been logged.
        try {
            firebaseParams.putString("start_date", Constants.STANDARD_DATE_FORMAT.format(Constants.UI_TIME_DATE_FORMAT.parse(getArgs().getmStartDate())));
            firebaseParams.putString("end_date", Constants.STANDARD_DATE_FORMAT.format(Constants.UI_TIME_DATE_FORMAT.parse(getArgs().getmEndDate())));
            firebaseParams.putString("origin", getArgs().getmFromCity());
            firebaseParams.putString("destination", getArgs().getmToCity());
            firebaseParams.putString("currency", "INR");
            firebaseParams.putString("item_name", getArgs().getmOperatorName());
            firebaseParams.putDouble("price", getArgs().getmTotalFare());
            firebaseParams.putDouble("value", getArgs().getmTotalFare());
            firebaseParams.putInt("number_of_passengers", getArgs().getmSelectedSeats().size());
            mFirebaseAnalytics.logEvent("add_to_cart", firebaseParams);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the order details from the booking id, turned into a string, the trip dates and the
     * total fare. The pickup location is joined as "title, address".
     */
    ThankYouPageVO getOrderDetails(BookRequestVO bookRequestVO) {
        ThankYouPageVO thankYouPageVO = new ThankYouPageVO("BUS", "" + bookRequestVO.getmId(), "",
                "", getArgs().getmStartDate(), getArgs().getmEndDate(), "",
                getArgs().getmTotalFare());
        thankYouPageVO.setmBoardingTime(getArgs().getmSelectedPickup().getmTimeInTimeDateFormat());
        thankYouPageVO.setmPickupLocation(getArgs().getmSelectedPickup().getTitle() + ", " + getArgs().getmSelectedPickup().getmAddress());
        return thankYouPageVO;
    }

    /**
     * Copies the name, age and gender from the parcel under "DATA" into the seat at nextPosition.
     * When nextPosition is -1, nothing is changed.
     */
    void handlePassengerUpdate(Bundle extra) {
        BusSeatVo busSeat = extra.getParcelable("DATA");

        if(nextPosition!=-1) {
            mFragmentState.mSeats.get(nextPosition).setmPassengerName(busSeat.getmPassengerName());
            mFragmentState.mSeats.get(nextPosition).setmPassengerAge(busSeat.getmPassengerAge());
            mFragmentState.mSeats.get(nextPosition).setmPassengerGender(busSeat.getmPassengerGender());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading indicator is hidden on resume unless a presenter request is still in
        // progress.
        if (!mPresenter.isLoading) {
            mView.hideLoading();
        }
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getActivity().getString(R.string.label_passenger_detail),
                "bus", "other", 0, 0, 0, "passenger_details");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    void hideKeyBoard() {
        UtilMethods.hideKeyboard(getActivity());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_passenger_detail);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the passenger values on every seat first, so going back never leaves half-entered
        // passenger data on the seats.
        if (mFragmentState.mSeats != null) {
            for (BusSeatVo busSeatVo : mFragmentState.mSeats) {
                busSeatVo.setmPassengerGender("");
                busSeatVo.setmPassengerAge(0);
                busSeatVo.setmPassengerName("");
            }
        }
        // The view gets the first chance at the back press, through its own previous page. Only
        // when it declines does the default back handling run.
        if (((PassengerDetailView) mView).showPreviousPage()) {
            return true;
        }
        return super.onBackPressed();
    }
}
