package com.renvofen.utils;

/**
 * this will hold all the Event Names posted to FireBase Analytics platform.
 */
public class FireBaseAnalyticsUtils {
    /**
     * Sent as the event name, spaces included.
     */
    public static final String SIDE_MENU_VIEWED = "Side menu viewed";
}
