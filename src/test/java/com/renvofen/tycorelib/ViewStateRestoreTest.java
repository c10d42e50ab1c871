/*
 * Builds the home screen with the backend rule in place. It sends a bus journey date five days
 * ahead through AppModule's event dispatch, then recreates the activity. It then checks that the
 * date input shows that date in DAY_WITH_DATE_FORMAT. The main looper is idled after setup and
 * after recreation, so queued main-thread work has run before the view is read.
 */
package com.renvofen.tycorelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.renvofen.AppModule;
import com.renvofen.BackendRule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.home.HomeActivity;
import com.renvofen.tycorelib.events.CoreEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;


/**
 * The view state that tycorelib's view-state fragments save and restore, seen on the home
 * screen's bus search form: a journey date chosen in the calendar survives re-creation.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewStateRestoreTest {

    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void chosenJourneyDateSurvivesRecreation() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        // Runs the work posted to the main looper during setup before the date event is sent.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar date = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so a run on the 28th of a 30-day month
        // gives the 3rd of the next month.
        date.add(Calendar.DAY_OF_MONTH, 5);
        Bundle extra = new Bundle();
        extra.putSerializable("SELECTED_DATE", date);
        extra.putString("BOOKING_TYPE", "BUS");
        AppModule.getmModule().dispatchEvent(new CoreEvent("CALENDAR_DATE_SELECTED_EVENT", extra));
        // The expected text is formatted from the same Calendar before recreation, so the
        // assertion tests only whether the shown value survives.
        String expected = Constants.DAY_WITH_DATE_FORMAT.format(date.getTime());

        // Recreation destroys the activity and builds a new one from its saved instance state,
        // which is the path the date must survive.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, shownDate(controller.get()));
    }

    private static String shownDate(HomeActivity activity) {
        // The date input is looked up inside container_nav. Being a TextSwitcher, it holds more
        // than one child, and getCurrentView returns the one now shown, which is cast to TextView.
        TextSwitcher dateView = activity.findViewById(R.id.container_nav).findViewById(R.id.date_input);
        return ((TextView) dateView.getCurrentView()).getText().toString();
    }
}
