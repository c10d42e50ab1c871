/*
 * Attaches one listener to, and detaches it from, the seat chart's named events on the shared
 * AppModule instance. Each remove method drops exactly the names its add counterpart registers. A
 * caller therefore pairs addViewEvents with removeViewEvents, and addGlobalEvents with
 * removeGlobalEvents, to avoid leaving the listener attached. View events cover chart loading,
 * seat and proceed clicks, pre-hold status and update results, the menu, back navigation and tab
 * selection. Global events cover the chart-loaded and pickup-selected notices.
 */
package com.renvofen.buses.seatchart;

import com.renvofen.AppModule;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.EventHelper;

public class SeatChartEventHelper implements EventHelper {

    /**
     * Registers the listener for eleven view-level event names. Any name added here must also be
     * added to removeViewEvents, or the listener stays registered after removal.
     */
    @Override
    public void addViewEvents(EventListener pListener) {
        AppModule.getmModule().addEventListener("LOAD_BUS_SEAT_CHART_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("SEAT_CLICKED_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("PROCEED_CLICK_FOR_SEATCHART_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("PRE_HOLD_STATUS_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("UPDATE_PRE_HOLD_REQUEST",
                pListener);
        AppModule.getmModule().addEventListener("UPDATE_PRE_HOLD_REQUEST_FAILED_NETWORK_ERROR",
                pListener);
        AppModule.getmModule().addEventListener("UPDATE_PRE_HOLD_REQUEST_FAILED_SERVER_ERROR",
                pListener);
        AppModule.getmModule().addEventListener("MORE_MENU_CLICK_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("BACK_IN_SEAT_CHART_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("SEAT_FARE_TAB_SELECTED_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("INFO_TAB_SELECTED_EVENT",
                pListener);
    }

    /**
     * Kept apart from the view set, so removing view events leaves these two names registered.
     */
    @Override
    public void addGlobalEvents(EventListener pListener) {
        AppModule.getmModule().addEventListener("SEAT_CHART_LOADED_EVENT",
                pListener);
        AppModule.getmModule().addEventListener("PICKUP_SELECTED_EVENT",
                pListener);
    }

    /**
     * Mirrors addViewEvents name for name, detaching the listener from all eleven view events.
     */
    @Override
    public void removeViewEvents(EventListener pListener) {
        AppModule.getmModule().removeEventListener("LOAD_BUS_SEAT_CHART_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("SEAT_CLICKED_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("PROCEED_CLICK_FOR_SEATCHART_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("PRE_HOLD_STATUS_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("UPDATE_PRE_HOLD_REQUEST",
                pListener);
        AppModule.getmModule().removeEventListener("UPDATE_PRE_HOLD_REQUEST_FAILED_NETWORK_ERROR",
                pListener);
        AppModule.getmModule().removeEventListener("UPDATE_PRE_HOLD_REQUEST_FAILED_SERVER_ERROR",
                pListener);
        AppModule.getmModule().removeEventListener("MORE_MENU_CLICK_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("BACK_IN_SEAT_CHART_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("SEAT_FARE_TAB_SELECTED_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("INFO_TAB_SELECTED_EVENT",
                pListener);
    }

    /**
     * Mirrors addGlobalEvents, detaching the listener from its two names.
     */
    @Override
    public void removeGlobalEvents(EventListener pListener) {
        AppModule.getmModule().removeEventListener("SEAT_CHART_LOADED_EVENT",
                pListener);
        AppModule.getmModule().removeEventListener("PICKUP_SELECTED_EVENT",
                pListener);
    }
}
