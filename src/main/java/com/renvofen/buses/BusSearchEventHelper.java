/*
 * Registers and unregisters one listener for the bus search screen's events on the shared app
 * module. Two groups are kept apart: five global events added with no check, and fourteen view
 * events whose registration is guarded by hasEventListener, so a repeat call skips names already
 * held. Each remove method lists exactly the names its add method registers. A new event name must
 * therefore go into both, or the listener stays attached after removal.
 */
package com.renvofen.buses;

import com.renvofen.AppModule;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.EventHelper;

public class BusSearchEventHelper implements EventHelper {
    @Override
    public void addGlobalEvents(EventListener eventListener) {
        //Add some common events required by all the child fragments
        AppModule.getmModule().addEventListener("CALENDAR_DATE_SELECTED_EVENT", eventListener);
        // These adds have no hasEventListener guard, so calling this twice for the same listener
        // makes two add calls per name. What that does depends on the module's addEventListener.
        AppModule.getmModule().addEventListener("CITY_SELECTED_EVENT", eventListener);
        AppModule.getmModule().addEventListener("BUS_OFFERS_LOADED", eventListener);
        AppModule.getmModule().addEventListener("OFFLINE_TICKET_DATA", eventListener);
        AppModule.getmModule().addEventListener("TICKET_STATUS_UPDATE", eventListener);
    }

    @Override
    public void addViewEvents(EventListener eventListener) {
        //Add UI related events for the fragment
        if (!AppModule.getmModule().hasEventListener("BUS_REVERSE_CLICK", eventListener))
            AppModule.getmModule().addEventListener("BUS_REVERSE_CLICK", eventListener);
        if (!AppModule.getmModule().hasEventListener("BUS_SEARCH_CLICK", eventListener))
            AppModule.getmModule().addEventListener("BUS_SEARCH_CLICK", eventListener);
        if (!AppModule.getmModule().hasEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", eventListener))
            AppModule.getmModule().addEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("LOCATION_INPUT_CLICK_EVENT", eventListener))
            AppModule.getmModule().addEventListener("LOCATION_INPUT_CLICK_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("RECENT_SEARCH_CLICK_EVENT", eventListener))
            AppModule.getmModule().addEventListener("RECENT_SEARCH_CLICK_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("BUS_OFFER_CLICK_EVENT", eventListener))
            AppModule.getmModule().addEventListener("BUS_OFFER_CLICK_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("BUS_COVID_SAFE_CLICK_EVENT", eventListener))
            AppModule.getmModule().addEventListener("BUS_COVID_SAFE_CLICK_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("LOGOUT_EVENT", eventListener))
            AppModule.getmModule().addEventListener("LOGOUT_EVENT", eventListener);
        if (!AppModule.getmModule().hasEventListener("BUS_SEARCH_LOGIN_CLICK", eventListener))
            AppModule.getmModule().addEventListener("BUS_SEARCH_LOGIN_CLICK", eventListener);
        if (!AppModule.getmModule().hasEventListener("UPDATE_LOGIN_EVENT", eventListener))
            AppModule.getmModule().addEventListener("UPDATE_LOGIN_EVENT", eventListener);
        // TICKET_SELECTED goes through replaceEventListener instead of add, and only when this
        // listener is not yet registered for it.
        if (!AppModule.getmModule().hasEventListener("TICKET_SELECTED", eventListener))
            AppModule.getmModule().replaceEventListener("TICKET_SELECTED", eventListener);
        if (!AppModule.getmModule().hasEventListener("RETRY_INTERNET", eventListener))
            AppModule.getmModule().addEventListener("RETRY_INTERNET", eventListener);
        if (!AppModule.getmModule().hasEventListener("OFFLINE_EXPAND_CLICK", eventListener))
            AppModule.getmModule().addEventListener("OFFLINE_EXPAND_CLICK", eventListener);
        // GDS_API_CALL_HOME has no guard and goes through replaceEventListener on every call.
        AppModule.getmModule().replaceEventListener("GDS_API_CALL_HOME", eventListener);
    }

    @Override
    public void removeGlobalEvents(EventListener eventListener) {
        // Removes the same five names that addGlobalEvents adds.
        AppModule.getmModule().removeEventListener("CALENDAR_DATE_SELECTED_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("CITY_SELECTED_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("BUS_OFFERS_LOADED", eventListener);
        AppModule.getmModule().removeEventListener("OFFLINE_TICKET_DATA", eventListener);
        AppModule.getmModule().removeEventListener("TICKET_STATUS_UPDATE", eventListener);
    }

    @Override
    public void removeViewEvents(EventListener eventListener) {
        // Removes all fourteen view names, including the two registered through
        // replaceEventListener, so every registration made by addViewEvents is undone.
        AppModule.getmModule().removeEventListener("BUS_REVERSE_CLICK", eventListener);
        AppModule.getmModule().removeEventListener("BUS_SEARCH_CLICK", eventListener);
        AppModule.getmModule().removeEventListener("CALENDAR_CLICK_FOR_BUS_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("LOCATION_INPUT_CLICK_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("RECENT_SEARCH_CLICK_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("BUS_OFFER_CLICK_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("BUS_COVID_SAFE_CLICK_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("LOGOUT_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("BUS_SEARCH_LOGIN_CLICK", eventListener);
        AppModule.getmModule().removeEventListener("UPDATE_LOGIN_EVENT", eventListener);
        AppModule.getmModule().removeEventListener("TICKET_SELECTED", eventListener);
        AppModule.getmModule().removeEventListener("RETRY_INTERNET", eventListener);
        AppModule.getmModule().removeEventListener("OFFLINE_EXPAND_CLICK", eventListener);
        AppModule.getmModule().removeEventListener("GDS_API_CALL_HOME", eventListener);
    }
}
