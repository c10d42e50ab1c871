/*
 * Shows a full-screen calendar dialog where the user picks a travel date between today and 364
 * days ahead, starting on the date passed in the arguments. The arguments bundle must be set. The
 * widget is built and subscribed in onCreateView, and the custom view interactor is injected in
 * onViewCreated once the widget field is assigned. A selection change, anything other than a month
 * scroll, is sent as a CALENDAR_DATE_SELECTED_EVENT through AppModule with the date, booking type
 * and SRP flag, and then the dialog closes. Dismissal clears the subscription before notifying any
 * registered listener.
 */
package com.renvofen.utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.snackbar.Snackbar;
import com.bradedex.customizablecalendar.library.components.CustomizableCalendar;
import com.bradedex.customizablecalendar.library.interactors.AUCalendar;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.tycorelib.events.CoreEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class CustomDatePickerDialog extends PrimitiveDialog {

    public static final String SELECTED_DATE = "SELECTED_DATE";
    public static final String START_DATE = "START_DATE";
    public static final String END_DATE = "END_DATE";
    public static final String IS_END_DATE_SELECTION = "IS_END_DATE_SELECTION";
    public static final String AVAILABLE_DATES = "AVAILABLE_DATES";
    /**
     * Days after today that the last selectable date lies.
     */
    public static final int BUS_BOOKING_MAX_DATE_LIMIT = 364;
    private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
    /**
     * 24 × 3600 × 1000 = 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_IN_MILLIS = (24 * 3600 * 1000L);
    List<String> mAvailableDates = null;
    CustomizableCalendar widget;
    String mBookingType;
    boolean isEndDateSelection;
    boolean fromSrp;
    /**
     * Holds the calendar change subscription so onDismiss can stop it.
     */
    private CompositeDisposable subscriptions;
    Snackbar mSnackbar;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity's soft keyboard hidden while the dialog is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // getDialog is only used when the fragment is shown as a dialog; the no-title feature has
        // to be requested before the dialog's content is set.
        if(getShowsDialog()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        final View view = inflater
                .inflate(R.layout.custom_date_picker_dialog_layout, container);
        // The booking type and SRP flag are read here only to be echoed back in the selection
        // event.
        mBookingType = getArguments().getString("BOOKING_TYPE");
        isEndDateSelection = getArguments().getBoolean(IS_END_DATE_SELECTION);
        fromSrp = getArguments().getBoolean("CALENDAR_CLICK_FOR_SRP");
        Calendar selectedDate = (Calendar) getArguments().getSerializable(START_DATE);

        View backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        widget = (CustomizableCalendar) view.findViewById(R.id.customizable_calendar);

        DateTime today = new DateTime();
        // Without a start date in the arguments, the calendar opens on the current date.
        if(selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        // Only the hour is changed; minutes, seconds and milliseconds keep their existing values.
        selectedDate.set(Calendar.HOUR_OF_DAY, 6);

        // Setting day 1 and then today's day of month again yields today's date, so the range
        // starts today.
        DateTime firstDayOfCurrentMonth = today.withDayOfMonth(1)
                .withDayOfMonth(today.getDayOfMonth());
        // With today as the 10th of a month, this is the date 364 days later.
        DateTime twelveMonthEarlier = today.plusDays(BUS_BOOKING_MAX_DATE_LIMIT);

        com.bradedex.customizablecalendar.library.model.Calendar auCalendar =
                new com.bradedex.customizablecalendar.library.model.Calendar(firstDayOfCurrentMonth, twelveMonthEarlier);
        // withMillis converts the java.util.Calendar instant into a Joda DateTime in today's
        // chronology for the widget.
        auCalendar.setFirstSelectedDay(today.withMillis(selectedDate.getTimeInMillis()));
        auCalendar.setCurrentMonth(today.withMillis(selectedDate.getTimeInMillis()));

        auCalendar.setMultipleSelection(true);

        AUCalendar auCalendarInteractor = AUCalendar.getInstance(auCalendar);

        subscriptions = new CompositeDisposable();
        subscriptions.add(auCalendarInteractor.observeChangesOnCalendar()
                .subscribe(new Consumer<AUCalendar.ChangeSet>() {
                    @Override
                    public void accept(AUCalendar.ChangeSet changeSet) throws Exception {
                        // Changes that include "currentMonth" come from scrolling between months
                        // and are ignored; any other change is taken as a date pick.
                        if (!changeSet.getChangedFields().contains("currentMonth")) {
                            Bundle data = new Bundle();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(auCalendar
                                    .getFirstSelectedDay()
                                    .getMillis());

                            data.putSerializable(SELECTED_DATE, calendar);
                            data.putString("BOOKING_TYPE", mBookingType);
                            data.putBoolean("CALENDAR_CLICK_FOR_SRP", fromSrp);
                            CoreEvent coreEvent = new CoreEvent("CALENDAR_DATE_SELECTED_EVENT", data);
                            AppModule.getmModule().dispatchEvent(coreEvent);
                            // Dismissal errors are printed and ignored; the event has already been
                            // dispatched by then.
                            try {
                                dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomViewInteractor interactor = new CustomViewInteractor(getActivity());
        // Must run after onCreateView, which assigns the widget field.
        widget.injectViewInteractor(interactor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on a dialog being present; the animation style is applied to its window.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface){
        super.onDismiss(dialogInterface);
        // Clearing the subscriptions stops further calendar changes from dispatching events after
        // the dialog is gone.
        subscriptions.clear();

        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    public void setOnDismissListener(
            DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }
}
