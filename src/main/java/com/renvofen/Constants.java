package com.renvofen;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats and argument keys shared across the app. The SERVER and STANDARD formats, used for
 * what is sent, received and stored, always use English; the others show dates to the user in the
 * app's language.
 */
public final class Constants {

    /**
     * Date as the app keeps and sends it, e.g. "2021-03-14"
     */
    public static final SimpleDateFormat STANDARD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Date and time, e.g. "2021-03-14 21:30:00"
     */
    public static final SimpleDateFormat STANDARD_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Date in server answers and in the date picker's range arguments, e.g. "2021-03-14"
     */
    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Date and time in server answers, e.g. "2021-03-14 21:30:00" (refund dates)
     */
    public static final SimpleDateFormat SERVER_STANDARD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Date and time of bus departures, arrivals, pickups and drops in server answers, e.g.
     * "2021-03-14T21:30:00"
     */
    public static final SimpleDateFormat SERVER_STANDARD_DATE_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    /**
     * Day and month, e.g. "14 Mar"
     */
    public static final SimpleDateFormat DATE_MONTH_FORMAT = new SimpleDateFormat("dd MMM");

    /**
     * Day of the week, e.g. "Sun"
     */
    public static final SimpleDateFormat DAY_FROM_DATE_FORMAT = new SimpleDateFormat("EEE");

    /**
     * Year, e.g. "2021"
     */
    public static final SimpleDateFormat YEAR_FROM_DATE_FORMAT = new SimpleDateFormat("yyyy");

    /**
     * Day of the week with the date, e.g. "Sun, 14 Mar 2021"
     */
    public static final SimpleDateFormat DAY_WITH_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy");

    /**
     * Day of the week with the date, without the year, e.g. "Sun, 14 Mar"
     */
    public static final SimpleDateFormat DAY_WITH_DATE_WITHOUT_YEAR_FORMAT = new SimpleDateFormat("EEE, dd MMM");

    /**
     * Date as "DD/MM/YYYY", e.g. "14/03/2021"
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Date shown to the user, e.g. "14 Mar, 2021"
     */
    public static final SimpleDateFormat UI_DATE_FORMAT = new SimpleDateFormat("dd MMM, yyyy");

    /**
     * Short date shown under a pickup or drop time, e.g. "Sun, 14 Mar"
     */
    public static final SimpleDateFormat UI_DATE_FORMAT2 = new SimpleDateFormat("EEE, dd MMM");

    /**
     * Time shown to the user, e.g. "09:30 PM"
     */
    public static final SimpleDateFormat UI_TIME_FORMAT = new SimpleDateFormat("hh:mm a");

    /**
     * Time and date shown to the user, e.g. "09:30 PM - 14 Mar, 2021"; BusBookingVO splits it
     * at "-" and ","
     */
    public static final SimpleDateFormat UI_TIME_DATE_FORMAT = new SimpleDateFormat("hh:mm a - dd MMM, yyyy");

    /**
     * Time and date without the year, e.g. "09:30 PM - 14 Mar"
     */
    public static final SimpleDateFormat UI_TIME_DATE_WITHOUT_YY_FORMAT = new SimpleDateFormat("hh:mm a - dd MMM");

    /**
     * Argument key of the date picker's earliest date, in SERVER_DATE_FORMAT
     */
    public static final String MIN_DATE = "MIN_DATE";

    /**
     * Argument key of the date picker's latest date, in SERVER_DATE_FORMAT
     */
    public static final String MAX_DATE = "MAX_DATE";

    private Constants() {
    }
}
