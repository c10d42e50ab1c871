/*
 * Registers and unregisters one EventListener on the shared AppModule event bus for the bus search
 * result screen, in two groups of event names: view events and global events. Each add method has
 * a remove partner that lists the same names, 15 for the view group and 12 for the global group,
 * so a listener added through one group can be removed through its partner. Every call goes
 * through AppModule.getmModule(), so that module must be available before any method here runs.
 * The header row in SRPHeaderBnder dispatches two names from the global group when it is clicked,
 * so those events reach whichever listener addGlobalEvents registered.
 */
package com.renvofen.buses.srp;

import com.renvofen.AppModule;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.EventHelper;

public class SRPEventHelper implements EventHelper {

    /**
     * Five names are added with no check. Each of the other ten is added only when
     * hasEventListener returns false for this listener and name, so a repeated call skips
     * addEventListener for any of those ten that hasEventListener already reports.
     */
    @Override
    public void addViewEvents(EventListener listener) {

        AppModule.getmModule().addEventListener("BUS_SRP_BACK_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("BUS_SRP_FILTER_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("LOAD_BUS_SEARCH_RESULT_EVENT", listener);
        AppModule.getmModule().addEventListener("BUS_SRP_SORT_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("MORE_INFO_CLICK_EVENT", listener);

        // Each name from here on follows the same check-then-add pattern. A new view event added
        // here also needs a matching line in removeViewEvents, or the listener stays registered
        // for it after removal.
        if (!AppModule.getmModule().hasEventListener("BUS_REVERSE_CLICK", listener))
            AppModule.getmModule().addEventListener("BUS_REVERSE_CLICK", listener);

        if (!AppModule.getmModule().hasEventListener("BUS_SEARCH_CLICK", listener))
            AppModule.getmModule().addEventListener("BUS_SEARCH_CLICK", listener);

        if (!AppModule.getmModule().hasEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", listener))
            AppModule.getmModule().addEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", listener);

        if (!AppModule.getmModule().hasEventListener("CALENDAR_CLICK_FOR_SRP", listener))
            AppModule.getmModule().addEventListener("CALENDAR_CLICK_FOR_SRP", listener);

        if (!AppModule.getmModule().hasEventListener("LOCATION_INPUT_CLICK_EVENT", listener))
            AppModule.getmModule().addEventListener("LOCATION_INPUT_CLICK_EVENT", listener);

        if (!AppModule.getmModule().hasEventListener("NEXT_DAY_CLICK", listener))
            AppModule.getmModule().addEventListener("NEXT_DAY_CLICK", listener);

        if (!AppModule.getmModule().hasEventListener("PREVIOUS_DAY_CLICK", listener))
            AppModule.getmModule().addEventListener("PREVIOUS_DAY_CLICK", listener);

        if (!AppModule.getmModule().hasEventListener("LOGIN_BUTTON_CLICK", listener))
            AppModule.getmModule().addEventListener("LOGIN_BUTTON_CLICK", listener);

        if (!AppModule.getmModule().hasEventListener("APPLY_FILTER_CLICKED", listener))
            AppModule.getmModule().addEventListener("APPLY_FILTER_CLICKED", listener);

        if (!AppModule.getmModule().hasEventListener("UPDATE_FILTER_ITEM_COUNT", listener))
            AppModule.getmModule().addEventListener("UPDATE_FILTER_ITEM_COUNT", listener);

    }

    /**
     * Adds all 12 global names with no hasEventListener guard. removeGlobalEvents lists the same
     * 12 names in the same order.
     */
    @Override
    public void addGlobalEvents(EventListener listener) {

        AppModule.getmModule().addEventListener("BUS_SRP_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("BUS_SRP_SUBMIT_EDIT_CLICK_EVENT", listener);
        AppModule.getmModule().addEventListener("OPEN_BUS_SEAT_CHART_EVENT", listener);
        AppModule.getmModule().addEventListener("UPDATE_FILTER_SRP", listener);
        AppModule.getmModule().addEventListener("CALENDAR_DATE_SELECTED_EVENT", listener);
        AppModule.getmModule().addEventListener("CITY_SELECTED_EVENT", listener);
        // This name and SHOW_SNACKBAR below are the events that SRPHeaderBnder's header row
        // dispatches on click. This one carries the clicked CategoryDetail in its extras under
        // "DATA".
        AppModule.getmModule().addEventListener("CALL_APSRTC_API", listener);
        AppModule.getmModule().addEventListener("RTC_BUS_SRP_LOADED_EVENT", listener);
        AppModule.getmModule().addEventListener("RTC_BUS_CLICKED", listener);
        AppModule.getmModule().addEventListener("SHOW_SNACKBAR", listener);
        AppModule.getmModule().addEventListener("APPLY_FILTER_EVENT_ACTIVITY", listener);
        AppModule.getmModule().addEventListener("RESET_FILTER_CLICKED", listener);

    }

    /**
     * Removes each of the 15 names that addViewEvents can register, including the ten that the add
     * side guards. No hasEventListener check is made here.
     */
    @Override
    public void removeViewEvents(EventListener listener) {
        AppModule.getmModule().removeEventListener("BUS_SRP_BACK_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("BUS_SRP_FILTER_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("LOAD_BUS_SEARCH_RESULT_EVENT", listener);
        AppModule.getmModule().removeEventListener("BUS_SRP_SORT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("MORE_INFO_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("BUS_REVERSE_CLICK", listener);
        AppModule.getmModule().removeEventListener("BUS_SEARCH_CLICK", listener);
        AppModule.getmModule().removeEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", listener);
        AppModule.getmModule().removeEventListener("CALENDAR_CLICK_FOR_SRP", listener);
        AppModule.getmModule().removeEventListener("LOCATION_INPUT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("NEXT_DAY_CLICK", listener);
        AppModule.getmModule().removeEventListener("PREVIOUS_DAY_CLICK", listener);
        AppModule.getmModule().removeEventListener("LOGIN_BUTTON_CLICK", listener);
        AppModule.getmModule().removeEventListener("APPLY_FILTER_CLICKED", listener);
        AppModule.getmModule().removeEventListener("UPDATE_FILTER_ITEM_COUNT", listener);

    }

    /**
     * Mirrors addGlobalEvents name for name. If a name is added there but left out here, the
     * listener stays registered for that event after this call.
     */
    @Override
    public void removeGlobalEvents(EventListener listener) {
        AppModule.getmModule().removeEventListener("BUS_SRP_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("BUS_SRP_SUBMIT_EDIT_CLICK_EVENT", listener);
        AppModule.getmModule().removeEventListener("OPEN_BUS_SEAT_CHART_EVENT", listener);
        AppModule.getmModule().removeEventListener("UPDATE_FILTER_SRP", listener);
        AppModule.getmModule().removeEventListener("CALENDAR_DATE_SELECTED_EVENT", listener);
        AppModule.getmModule().removeEventListener("CITY_SELECTED_EVENT", listener);
        AppModule.getmModule().removeEventListener("CALL_APSRTC_API", listener);
        AppModule.getmModule().removeEventListener("RTC_BUS_SRP_LOADED_EVENT", listener);
        AppModule.getmModule().removeEventListener("RTC_BUS_CLICKED", listener);
        AppModule.getmModule().removeEventListener("SHOW_SNACKBAR", listener);
        AppModule.getmModule().removeEventListener("APPLY_FILTER_EVENT_ACTIVITY", listener);
        AppModule.getmModule().removeEventListener("RESET_FILTER_CLICKED", listener);
    }

}
