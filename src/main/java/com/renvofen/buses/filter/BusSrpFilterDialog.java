/*
 * Runs the bus search filter dialog. onBindView reads a FilterArgument from the arguments (or
 * mFilters from saved state), fills the operator, amenity, pickup and drop-off adapters, and
 * pushes the filter into BusSrpFilterView. It then registers for app-wide events on AppModule,
 * removes them in onDestroyView, and onEvent routes each one by type name. Edits such as departure
 * slots, operator clicks and control changes are copied from the view into mFilters and sent out
 * as UPDATE_FILTER_SRP. Reset clears mFilters and rebuilds the view.
 */
package com.renvofen.buses.filter;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.OperatorVO;
import com.renvofen.tycorelib.dialogs.MVDialog;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public class BusSrpFilterDialog<V extends BusSrpFilterView> extends MVDialog<V> implements EventListener {

    /**
     * The working filter that edits change, that is dispatched to listeners, and that is saved in
     * onSaveInstanceState.
     */
    FilterVO mFilters;

    OperatorListAdapter mOperatorAdapter = new OperatorListAdapter();
    AmenitiesListAdapter mAmenityAdapter = new AmenitiesListAdapter();
    /**
     * Pickup and drop-off share one adapter type but use separate instances, so each keeps its own
     * list and search text.
     */
    PickupListAdapter mPickupAdapter = new PickupListAdapter();
    PickupListAdapter mDropOffAdapter = new PickupListAdapter();

    @Override
    protected Class getViewClass() {
        return BusSrpFilterView.class;
    }

    /**
     * Reads the FilterArgument under "DATA" in the fragment arguments. Methods call this again
     * rather than caching it. The adapter lists and subtitles are built from the argument's
     * filter, not from mFilters.
     */
    FilterArgument getArgs(){
        return (FilterArgument) getArguments().getParcelable("DATA");
    }

    @Override
    protected void onBindView() {

        // The saved-state key matches the one written in onSaveInstanceState. If nothing is stored
        // there, the argument's filter is used.
        if(mSavedInstanceState != null){
            mFilters = mSavedInstanceState.getParcelable("DATA");
            if(mFilters  == null){
                mFilters = getArgs().mFilter;
            }

        }else{
            mFilters = getArgs().mFilter;
        }

        ((BusSrpFilterView) mView).setOperatorAdapter(mOperatorAdapter);
        mOperatorAdapter.setmDataList(getArgs().getmOperatorList());
        // The selection list is set before setmDataList, so the adapter creates an empty selection
        // only when the filter supplies none.
        if(getArgs().getmFilter().getmAllAmenitiesArray() != null){
            ((BusSrpFilterView) mView).setAmenitiesAdapter(mAmenityAdapter);
            mAmenityAdapter.setmSelectedAmenities(getArgs().getmFilter().getmSelectedAmenities());
            mAmenityAdapter.setmDataList(getArgs().getmFilter().getmAllAmenitiesArray(),getArgs().getmFilter().getmRTCAmenitiesArray());
        }else{
            ((BusSrpFilterView) mView).setAmenitiesAdapter(mAmenityAdapter);
            mAmenityAdapter.setmSelectedAmenities(getArgs().getmFilter().getmSelectedAmenities());
            mAmenityAdapter.setmDataList(getArgs().getmFilter().getmAllAmenitiesArray(),getArgs().getmFilter().getmRTCAmenitiesArray());
        }



        // Merges the main pickup points, then the RTC ones, skipping nulls. For example, main [P1,
        // null] plus RTC [R1] gives [P1, R1].
        List<PickupVO> mainArrayPickUps = new ArrayList<>();
        if (getArgs().getmFilter().getmPickupPoints() != null) {

            for (PickupVO vo : getArgs().getmFilter().getmPickupPoints()) {
                if (vo != null) {
                    mainArrayPickUps.add(vo);
                }
            }
        }
        if(getArgs().getmFilter().getmRTCpickUpPoints() != null){
            for (PickupVO vo : getArgs().getmFilter().getmRTCpickUpPoints()) {
                if(vo != null){
                    mainArrayPickUps.add(vo);
                }
            }
        }
        mPickupAdapter.setmDataList(mainArrayPickUps);
        ((BusSrpFilterView) mView).setPickupAdapter(mPickupAdapter);
        // Same merge for drop points: main entries first, then RTC entries, with nulls skipped.
        List<PickupVO> mainArrayDropOff = new ArrayList<>();
        if (getArgs().getmFilter().getmDropPoints() != null) {

            for (PickupVO vo : getArgs().getmFilter().getmDropPoints()) {
                if (vo != null) {
                    mainArrayDropOff.add(vo);
                }
            }
        }
        if(getArgs().getmFilter().getmRTCdropOffPoints() != null){
            for (PickupVO vo : getArgs().getmFilter().getmRTCdropOffPoints()) {
                if(vo != null){
                    mainArrayDropOff.add(vo);
                }
            }
        }
        mDropOffAdapter.setmDataList(mainArrayDropOff);
        ((BusSrpFilterView) mView).setDropOffAdapter(mDropOffAdapter);
        ((BusSrpFilterView) mView).updateItemCount(getArgs().getmCurrentItemCount());
        // Listeners are added only after the adapters and view are filled, so handlers run against
        // bound data and a set mFilters.
        updateViewWithFilters();
        addViewEvents();

    }

    /**
     * Copies mFilters onto the view and does nothing when mFilters is null. The price labels show
     * the fare limits, and the slider shows the chosen min and max.
     */
    void updateViewWithFilters() {
        if(mFilters != null){
            ((BusSrpFilterView) mView).updateBusType(mFilters);
            ((BusSrpFilterView) mView).updatePriceRangeLabels(mFilters.getmMinFareLimit(), mFilters.getmMaxFareLimit());
            ((BusSrpFilterView) mView).updatePriceRange(mFilters.getmMinPrice(), mFilters.getmMaxPrice());
            ((BusSrpFilterView) mView).updateDepartureLayout(mFilters.isMorning, mFilters.isEvening,mFilters.isNoon);
            mOperatorAdapter.notifyDataSetChanged();
            ((BusSrpFilterView) mView).updateOperatorSubtitle(getArgs().getmOperatorList());
            // The amenity subtitle uses the main array when it exists and falls back to the RTC
            // array otherwise.
            if(getArgs().getmFilter().getmAllAmenitiesArray() != null) {
                ((BusSrpFilterView) mView).updateAmenitieSubtitle(getArgs().getmFilter().getmAllAmenitiesArray());
            }
            else {
                ((BusSrpFilterView) mView).updateAmenitieSubtitle(getArgs().getmFilter().getmRTCAmenitiesArray());
            }
            // The pickup/drop subtitle is updated only when both main arrays are present. The RTC
            // arrays are passed only if both of them exist; otherwise null is passed for each.
            if(getArgs().getmFilter().getmPickupPoints() != null && getArgs().getmFilter().getmDropPoints() != null){
                if(getArgs().getmFilter().getmRTCpickUpPoints() != null && getArgs().getmFilter().getmRTCdropOffPoints() != null){
                    ((BusSrpFilterView) mView).updatePickupDropOffSubtitle(getArgs().getmFilter().getmPickupPoints(),getArgs().getmFilter().getmDropPoints(),getArgs().getmFilter().getmRTCpickUpPoints(),getArgs().getmFilter().getmRTCdropOffPoints());
                }else{
                    ((BusSrpFilterView) mView).updatePickupDropOffSubtitle(getArgs().getmFilter().getmPickupPoints(),getArgs().getmFilter().getmDropPoints(),null,null);

                }
            }
            ((BusSrpFilterView) mView).mDealsCheckbox.setChecked(mFilters.ismDeals());
            ((BusSrpFilterView) mView).mSurityCheckbox.setChecked(mFilters.ismSurity());
            ((BusSrpFilterView) mView).mCovidCheckBox.setChecked(mFilters.ismCovidSafe());


        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Unregisters with the view so AppModule stops routing filter events to this dialog once its
     * view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    /**
     * Each type added here has a matching removal in removeViewEvents and a branch in onEvent. A
     * new event type needs all three.
     */
    void addViewEvents(){
        AppModule.getmModule().addEventListener("BACK_BUTTON_IN_FILTER",this);
        AppModule.getmModule().addEventListener("SEARCH_OPERATOR_IN_FILTER",this);
        AppModule.getmModule().addEventListener("SEARCH_PICKUP_IN_FILTER",this);
        AppModule.getmModule().addEventListener("SEARCH_DROPOFF_IN_FILTER",this);
        AppModule.getmModule().addEventListener("OPERATOR_CLICKED_IN_FILTER",this);
        AppModule.getmModule().addEventListener("RESET_FILTER_CLICKED",this);
        AppModule.getmModule().addEventListener("APPLY_FILTER_CLICKED",this);
        AppModule.getmModule().addEventListener("HIDE_KEYBOARD_EVENT",this);
        AppModule.getmModule().addEventListener("UPDATE_FILTER_ITEM_COUNT",this);
        AppModule.getmModule().addEventListener("APPLY_FILTER_EVENT",this);
        AppModule.getmModule().addEventListener("DEPARTURE_LAYOUT_CLICKED",this);
    }

    void removeViewEvents(){
        AppModule.getmModule().removeEventListener("BACK_BUTTON_IN_FILTER",this);
        AppModule.getmModule().removeEventListener("SEARCH_OPERATOR_IN_FILTER",this);
        AppModule.getmModule().removeEventListener("SEARCH_PICKUP_IN_FILTER",this);
        AppModule.getmModule().removeEventListener("SEARCH_DROPOFF_IN_FILTER",this);
        AppModule.getmModule().removeEventListener("OPERATOR_CLICKED_IN_FILTER",this);
        AppModule.getmModule().removeEventListener("RESET_FILTER_CLICKED",this);
        AppModule.getmModule().removeEventListener("APPLY_FILTER_CLICKED",this);
        AppModule.getmModule().removeEventListener("HIDE_KEYBOARD_EVENT",this);
        AppModule.getmModule().removeEventListener("UPDATE_FILTER_ITEM_COUNT",this);
        AppModule.getmModule().removeEventListener("APPLY_FILTER_EVENT",this);
        AppModule.getmModule().removeEventListener("DEPARTURE_LAYOUT_CLICKED",this);
    }

    @Override
    public void onEvent(Event event) {
        // Type names are matched ignoring case. Events that carry data are cast to CoreEvent, and
        // their extra bundle is handed to the handler.
        if(event.getType().equalsIgnoreCase("BACK_BUTTON_IN_FILTER")){
            dismiss();
        }else if(event.getType().equalsIgnoreCase("SEARCH_OPERATOR_IN_FILTER")){
            handleOperatorSearch(((CoreEvent)event).getmExtra());
        }else if(event.getType().equalsIgnoreCase("SEARCH_PICKUP_IN_FILTER")){
            handlePickupSearch(((CoreEvent)event).getmExtra());
        }else if(event.getType().equalsIgnoreCase("SEARCH_DROPOFF_IN_FILTER")){
            handleDropoffSearch(((CoreEvent)event).getmExtra());
        }else if(event.getType().equalsIgnoreCase("OPERATOR_CLICKED_IN_FILTER")){
            handleOperatorClicked(((CoreEvent)event).getmExtra());
        }else if(event.getType().equalsIgnoreCase("RESET_FILTER_CLICKED")){
            handleResetFilterClicked();
        }else if(event.getType().equalsIgnoreCase("APPLY_FILTER_CLICKED")){
            handleApplyFilterClicked();
        }else if(event.getType().equalsIgnoreCase("APPLY_FILTER_EVENT")){
            handleApplyFilterEvent();
        }else if(event.getType().equalsIgnoreCase("HIDE_KEYBOARD_EVENT")){
            UtilMethods.hideKeyboard(getActivity());
        }else if(event.getType().equalsIgnoreCase("UPDATE_FILTER_ITEM_COUNT")){
            updateFilterItemCount(((CoreEvent)event).getmExtra());
        }else if(event.getType().equalsIgnoreCase("DEPARTURE_LAYOUT_CLICKED")){
            updateDepartureClicked(((CoreEvent)event).getmExtra());
        }
    }

    /**
     * The "DATA" string picks which departure slot to toggle and redraws that slot. Any other
     * value clears all three flags without touching the view. Each case then dispatches
     * APPLY_FILTER_EVENT, which this dialog itself handles through handleApplyFilterEvent.
     */
    void updateDepartureClicked(Bundle extra) {
        String value = extra.getString("DATA");
        if(value.equalsIgnoreCase("morning")){
            mFilters.setMorning(!mFilters.isMorning);
            ((BusSrpFilterView) mView).updateViewDeparture(mFilters.isMorning,"morning");
        }else if(value.equalsIgnoreCase("noon")){
            mFilters.setNoon(!mFilters.isNoon);
            ((BusSrpFilterView) mView).updateViewDeparture(mFilters.isNoon,"noon");
        }else if(value.equalsIgnoreCase("evening")){
            mFilters.setEvening(!mFilters.isEvening);
            ((BusSrpFilterView) mView).updateViewDeparture(mFilters.isEvening,"evening");
        }
        else{
            mFilters.isEvening = false;
            mFilters.isNoon = false;
            mFilters.isMorning = false;
        }
        CoreEvent coreEvent = new CoreEvent("APPLY_FILTER_EVENT",null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    /**
     * The operator's isSelected flag decides whether it is added to or removed from mFilters'
     * operator list. The apply step is then run directly instead of through an event.
     */
    void handleOperatorClicked(Bundle extra) {
        OperatorVO vo = extra.getParcelable("DATA");
        if(vo.isSelected()){
            mFilters.getmOperators().add(vo);
        }else {
            mFilters.getmOperators().remove(vo);
        }
        handleApplyFilterEvent();

    }

    void updateFilterItemCount(Bundle extra) {
        int count = extra.getInt("DATA");
        ((BusSrpFilterView) mView).updateItemCount(count);
    }

    /**
     * Order matters: the departure view is cleared, mFilters is reset, and the controls are
     * cleared and adapters refilled. updateViewWithFilters then shows the reset values, and the
     * reset filter is dispatched without reading the controls back.
     */
    void handleResetFilterClicked() {
        ((BusSrpFilterView) mView).resetDepartureFilter();
        mFilters.resetFilter();
        updateViewResetFilters();
        updateViewWithFilters();
        dispatchFilterUpdatedEvent();
    }

    /**
     * Clears the checkboxes and bus type, then redraws the price range from the reset mFilters. It
     * reloads the amenity, pickup and drop adapters and their subtitles from the argument's
     * filter.
     */
    private void updateViewResetFilters() {
        ((BusSrpFilterView) mView).resetBusType();
        ((BusSrpFilterView) mView).mDealsCheckbox.setChecked(false);
        ((BusSrpFilterView) mView).mSurityCheckbox.setChecked(false);
        ((BusSrpFilterView) mView).mCovidCheckBox.setChecked(false);
        ((BusSrpFilterView) mView).updatePriceRangeLabels(mFilters.getmMinFareLimit(), mFilters.getmMaxFareLimit());
        ((BusSrpFilterView) mView).updatePriceRange(mFilters.getmMinPrice(), mFilters.getmMaxPrice());
        mOperatorAdapter.notifyDataSetChanged();
        ((BusSrpFilterView) mView).updateOperatorSubtitle(getArgs().getmOperatorList());
        if(getArgs().getmFilter().getmAllAmenitiesArray() != null) {
            ((BusSrpFilterView) mView).updateAmenitieSubtitle(getArgs().getmFilter().getmAllAmenitiesArray());
            ((BusSrpFilterView) mView).setAmenitiesAdapter(mAmenityAdapter);
            mAmenityAdapter.setmDataList(getArgs().getmFilter().getmAllAmenitiesArray(),getArgs().getmFilter().getmRTCAmenitiesArray());
        }
        else {
            ((BusSrpFilterView) mView).updateAmenitieSubtitle(getArgs().getmFilter().getmRTCAmenitiesArray());
            ((BusSrpFilterView) mView).setAmenitiesAdapter(mAmenityAdapter);
            mAmenityAdapter.setmDataList(getArgs().getmFilter().getmAllAmenitiesArray(),getArgs().getmFilter().getmRTCAmenitiesArray());
        }
        ((BusSrpFilterView) mView).setDropOffAdapter(mDropOffAdapter);
        mDropOffAdapter.setmDataList(getArgs().getmFilter().getmDropPoints());
        ((BusSrpFilterView) mView).setPickupAdapter(mPickupAdapter);
        mPickupAdapter.setmDataList(getArgs().getmFilter().getmPickupPoints());
        ((BusSrpFilterView) mView).updatePickupDropOffSubtitle(getArgs().getmFilter().getmPickupPoints(),getArgs().getmFilter().getmDropPoints(),getArgs().getmFilter().getmRTCpickUpPoints(),getArgs().getmFilter().getmRTCdropOffPoints());
    }

    /**
     * Only closes the dialog, because each edit has already dispatched UPDATE_FILTER_SRP.
     */
    void handleApplyFilterClicked() {
        dismiss();
    }

    /**
     * Leaves mFilters untouched when the view reports invalid input. Otherwise it copies every
     * control, and the adapter's selection list, into mFilters and dispatches the result.
     */
    void handleApplyFilterEvent() {

        if(!((BusSrpFilterView) mView).isValid()){
            return;
        }
        // Must run before the setters below, since it compares the view against the values
        // mFilters still holds from before this change.
        checkFilterIfChanged();

        mFilters.setmSurity(((BusSrpFilterView) mView).mSurityCheckbox.isChecked());
        mFilters.setmCovidSafe(((BusSrpFilterView) mView).mCovidCheckBox.isChecked());
        mFilters.setmDeals(((BusSrpFilterView) mView).mDealsCheckbox.isChecked());
        mFilters.setmMinPrice(((BusSrpFilterView) mView).getMinPrice());
        mFilters.setmMaxPrice(((BusSrpFilterView) mView).getMaxPrice());
        mFilters.setFlexi(((BusSrpFilterView) mView).flexiFilter.isChecked());
        mFilters.setGps(((BusSrpFilterView) mView).gpsFilter.isChecked());
        mFilters.setPremium(((BusSrpFilterView) mView).mVolvoCheckbox.isChecked());
        mFilters.setNonPremium(((BusSrpFilterView) mView).mNonVolvoCheckbox.isChecked());
        mFilters.setmAc(((BusSrpFilterView) mView).mAcCheckbox.isChecked());
        mFilters.setmNonAc(((BusSrpFilterView) mView).mNonAcCheckbox.isChecked());
        mFilters.setmSeater(((BusSrpFilterView) mView).mSeaterCheckbox.isChecked());
        mFilters.setmSleeper(((BusSrpFilterView) mView).mSleeperCheckbox.isChecked());
        mFilters.setmMTicket(((BusSrpFilterView) mView).mMTicketCheckbox.isChecked());
        mFilters.setmSelectedAmenities(mAmenityAdapter.getmSelectedAmenities());
        dispatchFilterUpdatedEvent();
    }

    /**
     * Sends mFilters under "DATA" as UPDATE_FILTER_SRP for whoever listens on AppModule.
     */
    void dispatchFilterUpdatedEvent() {
        Bundle extra = new Bundle();
        extra.putParcelable("DATA",mFilters);
        CoreEvent coreEvent = new CoreEvent("UPDATE_FILTER_SRP",extra);
        AppModule.getmModule().dispatchEvent(coreEvent);

    }

    /**
     * Builds a temporary FilterVO from the current controls and compares it with mFilters to push
     * analytics tags. Only price, coach-type and mTicket fields are copied from the view.
     * Departure time and operators keep whatever the constructor gives them.
     */
    void checkFilterIfChanged(){

        Bundle bundle = new Bundle();
        FilterVO filerVoTemporary = new FilterVO(mFilters.getmJourneyDate());
        filerVoTemporary.setmMinPrice(((BusSrpFilterView) mView).getMinPrice());
        filerVoTemporary.setmMaxPrice(((BusSrpFilterView) mView).getMaxPrice());
        filerVoTemporary.setmAc(((BusSrpFilterView) mView).mAcCheckbox.isChecked());
        filerVoTemporary.setmNonAc(((BusSrpFilterView) mView).mNonAcCheckbox.isChecked());
        filerVoTemporary.setmSeater(((BusSrpFilterView) mView).mSeaterCheckbox.isChecked());
        filerVoTemporary.setmSleeper(((BusSrpFilterView) mView).mSleeperCheckbox.isChecked());
        filerVoTemporary.setPremium(((BusSrpFilterView) mView).mVolvoCheckbox.isChecked());
        filerVoTemporary.setNonPremium(((BusSrpFilterView) mView).mNonVolvoCheckbox.isChecked());
        filerVoTemporary.setmMTicket(((BusSrpFilterView) mView).mMTicketCheckbox.isChecked());



        // The departure tag fires only when the two times differ by more than 20000 ms, which is
        // 20 s. For example, 30000 apart tags it and 15000 apart does not.
        if(Math.abs(filerVoTemporary.getmDepartureTimeInMillis()-mFilters.getmDepartureTimeInMillis()) > 20000){
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"Dep time filter edited","");
            bundle.putString("Dep_time_filter_edited","DEP_TIME_EDITED");
        }

        // A change to either bound pushes a single price tag.
        if(filerVoTemporary.getmMinPrice() != mFilters.getmMinPrice() || filerVoTemporary.getmMaxPrice() != mFilters.getmMaxPrice()){
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"price range filter edited","");
        }
        // The tag fires only when the checkbox now has mTicket on and the current filter did not.
        if(filerVoTemporary.ismMTicket() != mFilters.ismMTicket()){
            if(filerVoTemporary.ismMTicket()){
                TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"mTicket selected","");
            }
        }
        // One coach-type tag is pushed if any of the six AC, premium or berth flags differs.
        if(filerVoTemporary.ismAc() != mFilters.ismAc() || filerVoTemporary.ismNonAc() != mFilters.ismNonAc()
                || filerVoTemporary.isNonPremium() != mFilters.isNonPremium() || filerVoTemporary.isPremium() != mFilters.isPremium()
                || filerVoTemporary.ismSeater() != mFilters.ismSeater() || filerVoTemporary.ismSleeper() != mFilters.ismSleeper()
        ){
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"coach type filter edited","");
        }
        // The operator lists are compared with equals, and the tag fires when they are unequal.
        if(!filerVoTemporary.getmOperators().equals(mFilters.getmOperators())){
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"operator filter edited","");
        }

    }


    void handleOperatorSearch(Bundle extra){
        // A bundle without "DATA" yields an empty search string rather than null.
        String filterText = extra.getString("DATA","");
        mOperatorAdapter.filter(filterText);
    }

    void handlePickupSearch(Bundle extra){
        String filterText = extra.getString("DATA","");
        mPickupAdapter.filter(filterText);
    }

    void handleDropoffSearch(Bundle extra){
        String filterText = extra.getString("DATA","");
        mDropOffAdapter.filter(filterText);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onBindView reads back, so edits survive recreation of
        // the dialog.
        outState.putParcelable("DATA",mFilters);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window enter/exit animation once the dialog window exists, which is after
        // super.onActivityCreated.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }
}
