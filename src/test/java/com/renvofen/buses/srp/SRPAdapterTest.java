/*
 * Puts an SRPAdapter, with single expansion modes, in a RecyclerView inside a bare activity and
 * checks which rows appear as the RTC category and the bus lists are set, tapped and cleared. Rows
 * are read after a forced layout in a tall fixed frame, so every adapter position has a bound
 * holder, and the header is taken from position 0. Events the adapter dispatches as
 * CALL_APSRTC_API or SHOW_SNACKBAR are collected in order, so each test can check which request,
 * if any, a tap raised.
 */
package com.renvofen.buses.srp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mva2.adapter.ItemViewHolder;
import mva2.adapter.util.Mode;

/**
 * The result list's sections as BusSRPActivity sets them up: a category header over the RTC
 * buses, collapsed until tapped, followed by the other buses; or the buses alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SRPAdapterTest {

    private RecyclerView mList;
    private SRPAdapter mAdapter;
    private final List<Event> mEvents = new ArrayList<>();
    private final EventListener mListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            mEvents.add(event);
        }
    };
    /**
     * Of the constructor values only the name "APSRTC" is read back, and one test checks that this
     * same instance is carried by the request event.
     */
    private final CategoryDetail mCategory = new CategoryDetail(250, 3, "APSRTC", 7);

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mAdapter = new SRPAdapter(LayoutInflater.from(activity));
        mAdapter.setSectionExpansionMode(Mode.SINGLE);
        mAdapter.setExpansionMode(Mode.SINGLE);
        mList = new RecyclerView(activity);
        mList.setLayoutManager(new LinearLayoutManager(activity));
        mList.setAdapter(mAdapter);
        activity.setContentView(mList);
        // Both listeners share one list, so the order and count of mixed events can be asserted
        // together; tearDown unregisters them from the statically reached module.
        AppModule.getmModule().addEventListener("CALL_APSRTC_API", mListener);
        AppModule.getmModule().addEventListener("SHOW_SNACKBAR", mListener);
    }

    @After
    public void tearDown() {
        AppModule.getmModule().removeEventListener("CALL_APSRTC_API", mListener);
        AppModule.getmModule().removeEventListener("SHOW_SNACKBAR", mListener);
    }

    @Test
    public void busesAloneFillTheListWhenThereIsNoCategory() {
        // Without a category no header row exists, so the buses take positions 0 onward.
        mAdapter.setNormalBusListDetail();
        mAdapter.setmDataprovider(buses("Orange", "Kaveri"));

        assertEquals(Arrays.asList("Orange", "Kaveri"), shownItems());
        assertEquals(2, mAdapter.getNormalBusesCount());
        assertEquals(0, mAdapter.getRTCcount());
    }

    @Test
    public void categoryHeaderKeepsItsBusesFoldedUntilTapped() {
        mAdapter.setCategoryDetail(mCategory);
        mAdapter.setmDataprovider(buses("Orange", "Kaveri"));
        // The RTC buses are counted while still folded, so getRTCcount is 3 while only three rows
        // show.
        mAdapter.setmRTCDataprovider(buses("Garuda", "Indra", "Amaravati"));

        assertEquals(Arrays.asList("APSRTC", "Orange", "Kaveri"), shownItems());
        assertEquals(3, mAdapter.getRTCcount());
        TextView label = header().findViewById(R.id.text1);
        assertEquals(label.getContext().getString(R.string.expand_apsrtc), label.getText().toString());
        assertEquals(View.VISIBLE, header().findViewById(R.id.arrow_icon).getVisibility());

        // The tap expands the section, inserting the three RTC rows between the header and the
        // other buses.
        header().performClick();
        assertEquals(Arrays.asList("APSRTC", "Garuda", "Indra", "Amaravati", "Orange", "Kaveri"), shownItems());
        label = header().findViewById(R.id.text1);
        assertEquals(label.getContext().getString(R.string.collapse_apsrtc), label.getText().toString());
        // the buses are already there, so nothing is asked for
        assertTrue(mEvents.isEmpty());

        // A second tap folds the section back to header plus normal buses.
        header().performClick();
        assertEquals(Arrays.asList("APSRTC", "Orange", "Kaveri"), shownItems());
    }

    @Test
    public void firstTapOnAnEmptyCategoryOpensItAndAsksForItsBuses() {
        mAdapter.setCategoryDetail(mCategory);
        mAdapter.setmDataprovider(buses("Orange"));

        // With no RTC list set, the tap dispatches one CALL_APSRTC_API event whose "DATA"
        // parcelable is mCategory itself.
        header().performClick();
        assertEquals(1, mEvents.size());
        assertEquals("CALL_APSRTC_API", mEvents.get(0).getType());
        assertSame(mCategory, ((CoreEvent) mEvents.get(0)).getmExtra().getParcelable("DATA"));

        // the answer shows under the open header
        mAdapter.setmRTCDataprovider(buses("Garuda"));
        // The section is already open, so the list shows the new bus at once without another tap.
        assertEquals(Arrays.asList("APSRTC", "Garuda", "Orange"), shownItems());
    }

    @Test
    public void withoutRtcBusesTheHeaderOnlyExplains() {
        mAdapter.setCategoryDetail(mCategory);
        mAdapter.setmDataprovider(buses("Orange"));
        mAdapter.setmRTCDataprovider(buses("Garuda"));
        // The section is opened first, so the clearing below starts from an expanded header.
        header().performClick();

        // a filter that leaves no RTC bus
        mAdapter.setmRTCDataprovider(null);
        // Clearing the RTC list makes the header unclickable, zeroes the count and hides the
        // arrow, while the header row stays.
        assertFalse(mAdapter.isClickable());
        assertEquals(0, mAdapter.getRTCcount());
        assertEquals(Arrays.asList("APSRTC", "Orange"), shownItems());
        assertEquals(View.GONE, header().findViewById(R.id.arrow_icon).getVisibility());

        // The events list is still empty here, because the earlier tap found buses already
        // present; this tap adds only a snackbar request and changes no rows.
        header().performClick();
        assertEquals(1, mEvents.size());
        assertEquals("SHOW_SNACKBAR", mEvents.get(0).getType());
        assertEquals(Arrays.asList("APSRTC", "Orange"), shownItems());

        // buses again: the header opens them once more
        mAdapter.setmRTCDataprovider(buses("Garuda"));
        // Setting buses again restores clickability, and the section shows them expanded.
        assertTrue(mAdapter.isClickable());
        assertEquals(Arrays.asList("APSRTC", "Garuda", "Orange"), shownItems());
    }

    private View header() {
        layOut();
        // Position 0 is the category header in every test that calls this.
        return mList.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * What each row shows: the header's category name or the bus's operator.
     */
    private List<String> shownItems() {
        layOut();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Every row's holder is cast to ItemViewHolder; a header row holds a CategoryDetail
            // and any other row an SRPBusVO.
            Object item = ((ItemViewHolder<?>) mList.findViewHolderForAdapterPosition(i)).getItem();
            items.add(item instanceof CategoryDetail ? ((CategoryDetail) item).getName() : ((SRPBusVO) item).getmOperatorName());
        }
        return items;
    }

    private void layOut() {
        // Idling runs the adapter's posted updates; the 720 by 20000 exact frame fits every row,
        // so no adapter position is left without a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        mList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 720, 20000);
    }

    private static List<SRPBusVO> buses(String... operators) {
        List<SRPBusVO> buses = new ArrayList<>();
        for (String operator : operators) {
            SRPBusVO bus = new SRPBusVO();
            bus.setmOperatorName(operator);
            // Every bus has the same fare and seat count; only the operator name tells the rows
            // apart in shownItems.
            bus.setmNameSuffix("");
            bus.setmBaseFare(500);
            bus.setmDiscountedFare(500);
            bus.setmAvailableSeats(20);
            buses.add(bus);
        }
        return buses;
    }
}
