/*
 * Shows one bus booking from data passed in the launching intent. It reads a parcelled
 * BusBookingVO plus date, pickup and time strings, and parses the booking's passenger JSON into a
 * list. onCreate runs getData, initViews and setData in that order, because setData fills views
 * that initViews binds using data that getData stored. Two toolbar actions share the ticket as
 * text and add the journey to a calendar, both reading the same stored booking.
 */
package com.renvofen.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.checkout.vo.BusBookingVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineTicketActivity extends AppCompatActivity {

    TextView pnrText;
    TextView fromCityText;
    TextView toCityText;
    TextView companyNameText;
    TextView coachTypeText;
    TextView seatNumberText;
    TextView departureTime;
    TextView arrivalTime;
    TextView boardingPointText;
    TextView ticketNumberText;
    TextView totalAmount;
    RecyclerView recyclerView;
    TextView pickupContact;
    LinearLayout busNumberLayout;
    TextView busNumber;
    ImageView line;
    ImageView line1;
    ImageView line2;
    ImageView line3;
    ImageView line5;

    PassengerListAdapter mAdapter;
    ArrayList<BusPassengerVO> passengerVOs;
    BusBookingVO busBookingVO;
    String boardingTime;
    String pickupDetailVO;
    String pickupTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_ticket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The layout's toolbar becomes the action bar; requireNonNull fails fast if none was set.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // setData reads busBookingVO without a null check, so the launching intent must carry the
        // DATA extra.
        getData(getIntent());
        initViews();
        setData();
    }

    /**
     * Stores the intent extras in fields. Passengers are read from the booking's JSON array, with
     * missing keys falling back to optString's empty text and optInt's 0. A JSONException stops
     * the loop, and the passengers parsed before the bad entry are kept. With no booking the list
     * stays empty.
     */
    private void getData(Intent intent) {
        busBookingVO = (BusBookingVO) intent.getParcelableExtra("DATA");
        boardingTime = intent.getStringExtra("SELECTED_DATE");
        pickupDetailVO = intent.getStringExtra("PICKUP_SELECTED_EVENT");
        pickupTime = intent.getStringExtra("PICKUP_TIME");
        passengerVOs = new ArrayList<>();
        if (busBookingVO != null) {
            try {
                JSONArray passengerListJson = new JSONArray(busBookingVO.getPassengerListString());
                for (int i = 0; i < passengerListJson.length(); i++) {
                    JSONObject json = passengerListJson.getJSONObject(i);
                    BusPassengerVO busPassengerVO = new BusPassengerVO();
                    busPassengerVO.setmName(json.optString("Name"));
                    busPassengerVO.setmAge(json.optInt("Age"));
                    busPassengerVO.setmSeatGender(json.optString("Gender"));
                    busPassengerVO.setmSeatNo(json.optString("SeatNo"));
                    passengerVOs.add(busPassengerVO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void initViews() {
        pnrText = (TextView) findViewById(R.id.pnr);
        fromCityText = (TextView) findViewById(R.id.from_city);
        ticketNumberText = (TextView) findViewById(R.id.ticket_number);
        toCityText = (TextView) findViewById(R.id.to_city);
        companyNameText = (TextView) findViewById(R.id.company_name);
        coachTypeText = (TextView) findViewById(R.id.coach_type);
        seatNumberText = (TextView) findViewById(R.id.seat_number);
        boardingPointText = (TextView) findViewById(R.id.boarding_point);
        totalAmount = (TextView) findViewById(R.id.fare);
        departureTime = (TextView) findViewById(R.id.departure_time);
        arrivalTime = (TextView) findViewById(R.id.arrival_time);
        recyclerView = (RecyclerView) findViewById(R.id.passenger_recyclerview);
        busNumberLayout = (LinearLayout) findViewById(R.id.bus_detail_layout);
        busNumber = (TextView) findViewById(R.id.bus_number);
        pickupContact = (TextView) findViewById(R.id.pickup_contact);
        line = (ImageView) findViewById(R.id.line);
        line1 = (ImageView) findViewById(R.id.line1);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);
        line5 = (ImageView) findViewById(R.id.line4);
    }

    /**
     * Fills the ticket views from the booking and the extras. The departure view shows the
     * PICKUP_TIME extra, and the arrival view shows the booking's formatted time.
     */
    private void setData() {
        int payableFare;
        pnrText.setText(busBookingVO.getmPnrNo());
        fromCityText.setText(busBookingVO.getmFromCity());
        toCityText.setText(busBookingVO.getmToCity());
        companyNameText.setText(busBookingVO.getmCompanyName());
        coachTypeText.setText(busBookingVO.getmBusType());
        seatNumberText.setText(busBookingVO.getmSeats());
        ticketNumberText.setText(busBookingVO.getmTicketNo());
        // The float fare string minus redeemed coins is truncated toward zero by the int cast,
        // then clamped at 0. Example: "850.75" with 100 coins gives 750.75, shown as 750; 50 coins
        // against a fare of 40 gives 0. A non-numeric fare throws NumberFormatException.
        payableFare = (int) (Float.parseFloat(busBookingVO.getGdsTotalFare()) - busBookingVO.getmRedeemCoins());
        if (payableFare <= 0) {
            payableFare = 0;
        }
        totalAmount.setText("\u20B9 " + payableFare);
        departureTime.setText(pickupTime);

        // The boarding point keeps its layout text when no PICKUP_SELECTED_EVENT extra was passed.
        if (pickupDetailVO != null) {
            boardingPointText.setText(pickupDetailVO);
        }
        // The bus-number row is shown only when both the bus number and the pickup contact are
        // non-null and non-empty; otherwise it is hidden.
        if (busBookingVO.getBusNumber() != null && busBookingVO.getPickupManContact() != null) {
            if (busBookingVO.getBusNumber().equalsIgnoreCase("")
                    || busBookingVO.getPickupManContact().equalsIgnoreCase("")) {
                busNumberLayout.setVisibility(View.GONE);
            } else {
                busNumberLayout.setVisibility(View.VISIBLE);
                busNumber.setText(busBookingVO.getBusNumber());
                pickupContact.setText(busBookingVO.getPickupManContact());
            }
        } else {
            busNumberLayout.setVisibility(View.GONE);
        }
        arrivalTime.setText(busBookingVO.getmTimeInTimeDateFormat());
        // The five divider images are drawn in software layers instead of hardware layers.
        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        line5.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setAdapter(passengerVOs);
    }

    /**
     * The list is disabled and has nested scrolling turned off, so it is not scrolled on its own.
     * The data is handed to the adapter after the adapter is attached.
     */
    private void setAdapter(ArrayList<BusPassengerVO> busBoardingPointVOS) {
        LinearLayoutManager boardingPointListManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(boardingPointListManager);
        recyclerView.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new PassengerListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(busBoardingPointVOS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.offline_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_share) {
            handleShareClick();
            return true;
        } else if (id == R.id.save_calender) {
            handleRemindClick();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares plain text with a ticket-page address built from the PNR and the ticket number. The
     * PDF line is added only when the PDF link is non-null and non-empty. Any exception ends the
     * share with a toast, and the exception is recorded to Crashlytics.
     */
    void handleShareClick() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String downloadPdfUrl = "";
            if (busBookingVO.getPdfLink() != null && !busBookingVO.getPdfLink().equals("")) {
                downloadPdfUrl = "\nDownload the PDF of your booking here :-\n" + busBookingVO.getPdfLink();
            }
            share.putExtra(Intent.EXTRA_TEXT, "\nView your booking information here:-\n" + "https://www.ticketing.example/ty2/ticket/getBusReservationTicket/" + busBookingVO.getmPnrNo() +
                    "/" + busBookingVO.getmTicketNo() + "\n" +
                    downloadPdfUrl);

            startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
            Toast.makeText(this, R.string.message_no_supported_apps, Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Opens a calendar insert screen for the journey. The start time is two hours before the
     * parsed journey time, and the event lasts two hours, so it ends at the journey time. Example:
     * a 10:00 journey gives an 08:00–10:00 event. If parsing fails, the start stays at the current
     * time, and the event runs from now to two hours later.
     */
    void handleRemindClick() {
        //adding event in calendar
        Calendar startTime = Calendar.getInstance();

        try {
            String dateStr = busBookingVO.getmTimeInTimeDateFormat();
            java.util.Date date = Constants.UI_TIME_DATE_FORMAT.parse(dateStr);
            startTime.setTime(date);
            long eventStartTime = startTime.getTimeInMillis();
            //Reminder two hours before
            eventStartTime -= (60 * 60 * 1000 * 2);
            startTime.setTimeInMillis(eventStartTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar endTime = Calendar.getInstance();
        long eventEndTime = startTime.getTimeInMillis();
        eventEndTime += (2 * 60 * 60 * 1000);
        endTime.setTimeInMillis(eventEndTime);

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, "Bus - " + busBookingVO.getmFromCity() + " to " + busBookingVO.getmToCity())
                .putExtra(CalendarContract.Events.DESCRIPTION, "Your bus journey from " + busBookingVO.getmFromCity() + " to " + busBookingVO.getmToCity()
                        + " \n with " + busBookingVO.getmCompanyName() + " \n at " + busBookingVO.getmTimeInTimeDateFormat())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, busBookingVO.getmFromCity())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, busBookingVO.getEmail());
        // When no app handles the insert intent, a toast is shown and the exception is recorded to
        // Crashlytics instead of crashing the activity.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //No supported app is installed
            Toast.makeText(this, R.string.message_no_supported_apps, Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }
}
