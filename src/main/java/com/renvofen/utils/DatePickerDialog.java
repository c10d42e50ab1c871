/*
 * Shows a month calendar in a dialog, sets its selectable range and markings from the fragment
 * arguments, and reports the picked day for a bus, hotel or activity booking. onCreateView reads
 * BOOKING_TYPE, IS_END_DATE_SELECTION and START_DATE, then for hotels highlights each day from
 * start to end, and for activities passes the available dates to a decorator. The range is either
 * the MIN_DATE/MAX_DATE argument pair, applied by setStartAndEndDates, or now through 364 days
 * ahead. onDateSelected packs the chosen day into a Bundle, dispatches it as
 * CALENDAR_DATE_SELECTED_EVENT through AppModule and dismisses the dialog, refusing activity days
 * that are not in the list.
 */
package com.renvofen.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.tycorelib.events.CoreEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends PrimitiveDialog implements OnDateSelectedListener {

    /**
     * Computed as 1000*60*60*24 = 86,400,000, which fits in int before widening to long; day steps
     * below add this fixed span rather than a calendar day.
     */
    public static final long ONE_DAY_IN_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Keys shared by the fragment arguments read in onCreateView and the result Bundle built in
     * onDateSelected.
     */
    public static final String SELECTED_DATE = "SELECTED_DATE";
    public static final String START_DATE = "START_DATE";
    public static final String END_DATE = "END_DATE";
    public static final String IS_END_DATE_SELECTION = "IS_END_DATE_SELECTION";
    public static final String AVAILABLE_DATES = "AVAILABLE_DATES";
    /**
     * Days after today used as the latest selectable date when no MAX_DATE argument is given,
     * whatever the booking type.
     */
    public static final int BUS_BOOKING_MAX_DATE_LIMIT = 364;
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * Read from the arguments and sent back unchanged with the result, so the receiver knows which
     * of the two dates was picked.
     */
    boolean isEndDateSelection;
    MaterialCalendarView widget;
    /**
     * Created on the first rejected activity day and kept, so a later valid pick can dismiss the
     * same snackbar.
     */
    Snackbar mSnackbar;
    /**
     * Server-format date strings that may be picked; filled only for ACTIVITY, and onDateSelected
     * reads it only in that case.
     */
    List<String> mAvailableDates = null;
    String mBookingType;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden in the host activity's window while the dialog is used.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it happens here.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.date_picker_dialog_layout, null);

        // BOOKING_TYPE must be present; the branches below call equalsIgnoreCase on it directly.
        mBookingType = getArguments().getString("BOOKING_TYPE");
        isEndDateSelection = getArguments().getBoolean(IS_END_DATE_SELECTION);
        Calendar selectedDate = (Calendar) getArguments().getSerializable(START_DATE);

        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                DatePickerDialog.this.dismiss();
            }
        });
        widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        // Without a START_DATE argument the current time is used; in both cases the hour is then
        // set to 6.
        final Calendar calendar = selectedDate == null ? Calendar.getInstance() : selectedDate;
        calendar.set(Calendar.HOUR_OF_DAY, 6);

        // Days before now cannot be chosen; later steps may raise this minimum for a hotel end
        // date or replace it with MIN_DATE.
        widget.state().edit()
                .setMinimumDate(new Date())
                .commit();
        widget.setSelectedDate(calendar);

        if (!mBookingType.equalsIgnoreCase("BUS")) {
            if (mBookingType.equalsIgnoreCase("HOTEL")) {
                // When END_DATE is absent the end is one day after the start, e.g. start 10 June
                // 06:00 gives end 11 June 06:00.
                Calendar endDate = (Calendar) getArguments().getSerializable(END_DATE);
                if (endDate == null) {
                    endDate = Calendar.getInstance();
                    endDate.setTimeInMillis(calendar.getTimeInMillis() + ONE_DAY_IN_MILLIS);
                }
                endDate.set(Calendar.HOUR_OF_DAY, 6);
                if (isEndDateSelection) {
                    ((TextView) view.findViewById(R.id.textTitle)).setText(getString(R.string.hint_to_date));
                } else {
                    ((TextView) view.findViewById(R.id.textTitle)).setText(getString(R.string.hint_from_date));
                }
                Calendar tempDate = Calendar.getInstance();
                List<CalendarDay> calendarDays = new ArrayList<>();
                calendarDays.add(CalendarDay.from(calendar));

                int i = 0;
                tempDate.setTimeInMillis(calendar.getTimeInMillis());
                // Collects every day from start to end inclusive: with start 10 June and end 12
                // June, both 06:00, tempDate moves to 11 then 12 June and the loop stops when it
                // equals endDate, giving three days.
                while (endDate.after(tempDate)) {
                    i++;
                    tempDate.setTimeInMillis(calendar.getTimeInMillis() + (i * ONE_DAY_IN_MILLIS));
                    calendarDays.add(CalendarDay.from(tempDate));
                }
                final SelectedDayDecorator decorator = new SelectedDayDecorator(getContext(), Color.BLUE, calendarDays);
                widget.addDecorator(decorator);

                // When picking the end date, the earliest choice is one day after the start, so
                // both dates can never fall on the same day.
                if (isEndDateSelection) {
                    Calendar minEndDate = Calendar.getInstance();
                    minEndDate.setTimeInMillis(calendar.getTimeInMillis() + ONE_DAY_IN_MILLIS);
                    widget.state().edit()
                            .setMinimumDate(minEndDate)
                            .commit();
                }

                widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
            } else if (mBookingType.equalsIgnoreCase("ACTIVITY")) {
                // AVAILABLE_DATES must be present; strings that fail to parse are left out of the
                // decorator but stay in mAvailableDates.
                String[] availableDatesArray = getArguments().getStringArray(AVAILABLE_DATES);
                mAvailableDates = Arrays.asList(availableDatesArray);
                List<CalendarDay> calendarDays = new ArrayList<>();
                for (String dateString : availableDatesArray) {
                    Calendar date = Calendar.getInstance();
                    try {
                        date.setTime(Constants.SERVER_DATE_FORMAT.parse(dateString));
                        calendarDays.add(CalendarDay.from(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                final DisabledDayDecorator disabledDayDecorator = new DisabledDayDecorator(getContext(), calendarDays);
                widget.addDecorator(disabledDayDecorator);
            }
        }

        // A MAX_DATE argument switches to the explicit range, which also replaces the minimum set
        // earlier; otherwise the maximum is today plus 364 days, e.g. from 1 January of a non-leap
        // year that is 31 December.
        if (getArguments().containsKey(Constants.MAX_DATE)) {
            setStartAndEndDates();
        } else {
            Calendar maxDate = Calendar.getInstance();
            if (mBookingType.equalsIgnoreCase("BUS")) {
                maxDate.add(Calendar.DATE, BUS_BOOKING_MAX_DATE_LIMIT);
            } else {
                maxDate.add(Calendar.DATE, BUS_BOOKING_MAX_DATE_LIMIT);
            }
            widget.state().edit()
                    .setMaximumDate(maxDate)
                    .commit();
            // Opens the calendar on the month of the selected day.
            widget.setCurrentDate(calendar);
        }

        // From here on, taps on a day are delivered to onDateSelected.
        widget.setOnDateChangedListener(this);
        return view;
    }

    /**
     * Parses MIN_DATE and MAX_DATE with the server date format, opens the calendar on the start
     * month and uses both as limits. For ACTIVITY the limits widen to whole months, e.g. 15 March
     * to 10 May becomes 1 March to 31 May. A parse failure dismisses the dialog instead.
     */
    void setStartAndEndDates() {
        try {
            String startDate = getArguments().getString(Constants.MIN_DATE);
            String endDate = getArguments().getString(Constants.MAX_DATE);
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            startCal.setTime(Constants.SERVER_DATE_FORMAT.parse(startDate));
            endCal.setTime(Constants.SERVER_DATE_FORMAT.parse(endDate));
            if (mBookingType.equalsIgnoreCase("ACTIVITY")) {
                startCal.set(Calendar.DAY_OF_MONTH, startCal.getActualMinimum(Calendar.DAY_OF_MONTH));
                endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            widget.setCurrentDate(startCal);
            widget.state().edit()
                    .setMinimumDate(startCal)
                    .setMaximumDate(endCal)
                    .commit();
        } catch (ParseException e) {
            this.dismiss();
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so its open and close animation style can be set
        // here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }

    /**
     * Handles each tap on a day. For ACTIVITY the day is formatted back into the server date
     * format and must equal an entry in mAvailableDates; if not, it is deselected and a snackbar
     * stays up until a valid pick. Accepted days are sent with the end-date flag and the booking
     * type, then the dialog closes.
     */
    @Override public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTimeInMillis(date.getCalendar().getTimeInMillis());
        Bundle bundle = new Bundle();

        if (mBookingType.equalsIgnoreCase("ACTIVITY")) {
            if (mSnackbar == null) {
                mSnackbar = Snackbar.make(getView(), R.string.message_package_not_available_for_this_date, Snackbar.LENGTH_INDEFINITE);
            }
            String selectedDateString = Constants.SERVER_DATE_FORMAT.format(newDate.getTime());
            // a date outside the available dates is rejected
            if (!mAvailableDates.contains(selectedDateString)) {
                mSnackbar.show();
                widget.setDateSelected(date, false);
                return;
            } else {
                mSnackbar.dismiss();
            }
        }
        bundle.putSerializable(SELECTED_DATE, newDate);
        bundle.putBoolean(IS_END_DATE_SELECTION, isEndDateSelection);
        bundle.putString("BOOKING_TYPE", mBookingType);
        CoreEvent coreEvent = new CoreEvent("CALENDAR_DATE_SELECTED_EVENT", bundle);
        // Delivery goes through the app-wide event dispatcher rather than a direct callback, so
        // any listener for this event name receives it.
        AppModule.getmModule().dispatchEvent(coreEvent);
        this.dismiss();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The optional listener from setOnDismissListener runs after the base class has handled
        // the dismissal.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
