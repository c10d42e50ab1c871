/*
 * Shows the booking confirmation screen after a purchase. On bind it registers event-bus
 * listeners, adds the purchase to stored totals and sends page analytics. The presenter then
 * fetches full order details with a token chosen from the passed ThankYouPageVO. When
 * BOOKING_DETAIL_LOADED comes back, onEvent merges ticket number, PNR, coins and payable fare into
 * a new fragment state, has the presenter save the ticket offline, logs a success event and
 * refreshes the view. Button clicks from the view arrive through the same onEvent dispatch.
 * View-scoped listeners are removed in onDestroyView and re-added in restoreViewState, while the
 * two global ones are removed only in onDestroy.
 */
package com.renvofen.common.bookedticket;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.buses.srp.SeatBookingActivity;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.home.HomeActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.util.Calendar;

public class BookedTicketFragment<V extends BookedTicketView>
        extends ViewStateFragment<V, BookedTicketPresenter<V>, ViewState, BookedTicketFragmentState>
        implements EventListener {

    /**
     * Stays null until BOOKING_DETAIL_LOADED creates it or restoreFragmentState supplies a saved
     * one. onCreatePresenter checks it for earlier loaded details, and the share handler reads the
     * ticket labels from it.
     */
    BookedTicketFragmentState mFragmentState;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Filled from the loaded booking's PDF link. While it is empty, the share text leaves out the
     * PDF line.
     */
    private String pdfUrl ="";

    @Override
    protected Class getViewClass() {
        return BookedTicketView.class;
    }

    @Override
    protected void onBindView() {
        addGlobalEvents();
        addViewEvents();
        // Adds this booking to the stored purchase totals each time the view is bound.
        updateAppSpecificBookingDetails(getArgs());
        updatePageToGTM(getArgs().getmType());
        // Resets the stored payment-success flag to false once the summary screen is bound.
        AppLocalStore.put("DORTARIX_PAYMENT_SUCCESS", false);
    }


    /**
     * Local events to be added
     */
    void addViewEvents() {
        // These listeners are tied to the view and are removed in onDestroyView. They are
        // re-registered on bind and in restoreViewState.
        AppModule.getmModule().addEventListener("LOAD_BOOKING_DETAIL", this);
        AppModule.getmModule().addEventListener("SUCCESS_HOME_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SUCCESS_RETURN_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SUCCESS_SHARE_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SUCCESS_REMIND_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("SUCCESS_RATE_US_CLICK_EVENT", this);
    }

    /**
     * Global events to be added
     */
    void addGlobalEvents() {
        // These stay registered across view recreation and are removed only in onDestroy, so a
        // detail result can still reach the fragment while its view is being rebuilt.
        AppModule.getmModule().addEventListener("BOOKING_DETAIL_LOADED", this);
        AppModule.getmModule().addEventListener("GDS_TICKET_DETAILS", this);
    }

    @Override
    protected Class getPresenterClass() {
        return BookedTicketPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        // Restored state that already holds merged details is shown at once. Otherwise a load
        // starts and the raw checkout arguments are shown.
        if (mFragmentState != null && mFragmentState.mThankYouPageVO != null) {
            ((BookedTicketView) mView).updateTicketDetails(mFragmentState.mThankYouPageVO);
        } else {
            initiateLoading();
            ((BookedTicketView) mView).updateTicketDetails(getArgs());
        }
        // Whichever branch ran, a fresh load starts here and the view shows the arguments. The
        // loaded details later replace them through BOOKING_DETAIL_LOADED.
        initiateLoading();
        ((BookedTicketView) mView).updateTicketDetails(getArgs());
    }

    ThankYouPageVO getArgs() {
        // Precondition: the arguments must carry a ThankYouPageVO under "DATA". Every handler
        // reads its booking fields from it.
        return getArguments().getParcelable("DATA");
    }

    void initiateLoading() {
        // The token depends on the payable fare. For example, a fare of 0 selects getmOrderToken,
        // while any other value, such as 450, selects getmNewOrderToken.
        String orderToken = getArgs().getmPayableFare() == 0 ? getArgs().getmOrderToken() : getArgs().getmNewOrderToken();
        ((BookedTicketPresenter) mPresenter).initiateBookingDetailLoad(orderToken);
    }

    protected final void createFragmentState() {
        // Each call replaces any earlier state, so only the latest loaded details are kept.
        mFragmentState = new BookedTicketFragmentState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppModule.getmModule().removeEventListener("BOOKING_DETAIL_LOADED", this);
        AppModule.getmModule().removeEventListener("GDS_TICKET_DETAILS", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppModule.getmModule().removeEventListener("LOAD_BOOKING_DETAIL", this);
        AppModule.getmModule().removeEventListener("SUCCESS_HOME_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("SUCCESS_RETURN_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("SUCCESS_SHARE_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("SUCCESS_REMIND_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("SUCCESS_RATE_US_CLICK_EVENT", this);
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
        // onDestroyView removed the view listeners, so they must be added again when the view
        // state is restored.
        addViewEvents();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_booking_summary);
    }

    @Override
    public void onEvent(Event event) {
        // Event types are matched ignoring case, and each branch handles exactly one of the
        // registered types.
        if (event.getType().equalsIgnoreCase("BOOKING_DETAIL_LOADED")) {
            createFragmentState();
            // The new state starts from the checkout arguments, and the loaded values are written
            // over them.
            mFragmentState.mThankYouPageVO = getArgs();
            OrderDetailVO orderDetailVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            // The presenter sends whatever its last onNext delivered, so this is null when the
            // request completed without emitting; in that case nothing is updated.
            if (orderDetailVO != null) {
                // The cast requires the loaded booking to be a BusBookingVO.
                BusBookingVO busBookingVO = (BusBookingVO) orderDetailVO.getmBookingVO();
                // The ticket number becomes the first label and the PNR the second. The share link
                // uses them in the reverse order.
                mFragmentState.mThankYouPageVO.setmBookingLabelFirst(busBookingVO.getmTicketNo());
                mFragmentState.mThankYouPageVO.setmBookingLabelSecond(busBookingVO.getmPnrNo());
                mFragmentState.mThankYouPageVO.setmTySure(busBookingVO.getmTySure());
                mFragmentState.mThankYouPageVO.setmEarnCoins(busBookingVO.getmEarnCoins());
                mFragmentState.mThankYouPageVO.setmRedeemCoins(busBookingVO.getmRedeemCoins());
                // Copies checkout-only fields into the loaded booking before it is saved offline,
                // so the stored ticket includes them.
                busBookingVO.setBoardingTime(getArgs().getmBoardingTime());
                busBookingVO.setEmail(getArgs().getmEmail());
                busBookingVO.setmDateFirst(getArgs().getmDateFirst());
                busBookingVO.setPickupLocation(getArgs().getmPickupLocation());
                // Travel measures from the arguments are kept when the server sends none.
                if (busBookingVO.getmTravelMeasures() != null) {
                    mFragmentState.mThankYouPageVO.setmTravelMeasures(busBookingVO.getmTravelMeasures());
                }
                pdfUrl = busBookingVO.getPdfLink();
                // The amount to show is the final fare minus the redeemed coins. For example, a
                // final amount of 1200 with 100 coins redeemed gives 1100.
                mFragmentState.mThankYouPageVO.setmPayableFare(orderDetailVO.getmBookingVO().getmFareDetail().getFinalAmount()
                        - busBookingVO.getmRedeemCoins());

                ((BookedTicketPresenter) mPresenter).saveTicketOffline(busBookingVO);

                // The new order id is only replaced when the server returned one.
                if (orderDetailVO.getmId() != null) {
                    mFragmentState.mThankYouPageVO.setmNewOrderId(orderDetailVO.getmId());
                }
                // The app and user ids come from local store and default to empty. The passenger
                // count is the size of the passenger list.
                EventLogger.logSuccessEvent(AppLocalStore.getString("GEM_APP_ID", ""),
                        AppLocalStore.getString("GEM_USER_ID", ""),
                        orderDetailVO.getmCustomerEmail(),
                        orderDetailVO.getmCustomerPhoneNumber(), busBookingVO.getmArrivalTime(),
                        busBookingVO.getmDepartureTime(), busBookingVO.getmFromDate(),
                        busBookingVO.getmFromCity(), busBookingVO.getmToCity(), busBookingVO.getmCompanyName(),
                        busBookingVO.getmTotalFare(), busBookingVO.getmPnrNo(), busBookingVO.getmTicketNo(), busBookingVO.getmPassengerList().size());
                // The view can be gone here because this global listener outlives the view.
                if (mView != null) {
                    ((BookedTicketView) mView).updateTicketDetails(mFragmentState.mThankYouPageVO);
                }
            }

        } else if (event.getType().equalsIgnoreCase("LOAD_BOOKING_DETAIL")) {
            initiateLoading();
        } else if (event.getType().equalsIgnoreCase("SUCCESS_HOME_CLICK_EVENT")) {
            // The home button reuses the back behaviour, which clears the stack back to the home
            // screen.
            onBackPressed();
        } else if (event.getType().equalsIgnoreCase("SUCCESS_RETURN_CLICK_EVENT")) {
            handleReturnClick();
        } else if (event.getType().equalsIgnoreCase("SUCCESS_SHARE_CLICK_EVENT")) {
            handleShareClick();
        } else if (event.getType().equalsIgnoreCase("SUCCESS_REMIND_CLICK_EVENT")) {
            handleRemindClick();
        } else if (event.getType().equalsIgnoreCase("SUCCESS_RATE_US_CLICK_EVENT")) {
            handleRateUsClick();
        }
    }

    void handleReturnClick() {
        // Finishes the activity with RESULT_OK. The result carries a BOOKING_DONE navigation
        // argument with its return flag set under "DATA", for the caller to start a return
        // booking.
        BackNavigationArgument backNavigationArgument = new BackNavigationArgument(BackNavigationArgument.BOOKING_DONE);
        Bundle arguments = new Bundle();
        backNavigationArgument.setmIsReturn(true);
        arguments.putParcelable("DATA", backNavigationArgument);
        Intent data = new Intent();
        data.putExtras(arguments);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    void handleShareClick() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "RenvoFen");

            if (!pdfUrl.equalsIgnoreCase("")){
                shareBody += "\nDownload the PDF of your booking here :-\n" + pdfUrl;
            }

            // The shared text holds a booking link whose path ends with the PNR and then the
            // ticket number from the loaded state, followed by the optional PDF line.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "\nView your booking information here:-\nhttps://www.renvofen.com/ty2/ticket/getBusReservationTicket/" + mFragmentState.mThankYouPageVO.getmBookingLabelSecond() + "/" + mFragmentState.mThankYouPageVO.getmBookingLabelFirst()
                    + "\n"+ shareBody);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    void handleRemindClick() {
        // The reminder starts two hours before boarding and ends at boarding time. For example, a
        // boarding time of 10:30 gives an event from 08:30 to 10:30.
        Calendar beginTime = Calendar.getInstance();
        try {
            beginTime.setTime(Constants.UI_TIME_DATE_FORMAT.parse(getArgs().getmBoardingTime()));
            // 120 * 60 * 1000 is 7,200,000 ms, or two hours. If parsing fails, beginTime stays at
            // the current time, so the event runs from now for two hours.
            beginTime.setTimeInMillis(beginTime.getTimeInMillis() - (120 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(beginTime.getTimeInMillis() + (120 * 60 * 1000));

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE,
                        "Bus - " + getArgs().getmFromCity() + " to " + getArgs().getmToCity())
                .putExtra(CalendarContract.Events.DESCRIPTION, "Your bus journey from "
                        + getArgs().getmFromCity() + " to " + getArgs().getmToCity() + " \n with"
                        + getArgs().getmOperatorName() + " \n at " + getArgs().getmDateFirst())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, getArgs().getmFromCity())
                .putExtra(CalendarContract.Events.AVAILABILITY,
                        CalendarContract.Events.AVAILABILITY_BUSY)
                .putExtra(Intent.EXTRA_EMAIL, getArgs().getmEmail());
        // Without an app that can insert calendar events, a toast is shown instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.message_no_supported_apps);
        }
    }

    void handleRateUsClick() {
        UtilMethods.openInGooglePlay(getActivity());
    }

    @Override
    protected BookedTicketFragmentState saveFragmentState() {
        // This can return null when no details have loaded yet.
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(
            BookedTicketFragmentState bookedTicketFragmentState) {
        mFragmentState = bookedTicketFragmentState;
    }

    private void updateAppSpecificBookingDetails(ThankYouPageVO thankYouPageVO) {
        // Running totals grow with each call. For example, stored values of 3 purchases and 2000
        // spent, with a fare of 500, become 4 and 2500.
        AppLocalStore.put("NO_OF_PURCHASES", AppLocalStore.getInteger("NO_OF_PURCHASES", 0) + 1);
        AppLocalStore.put("PURCHASED_AMOUNT", AppLocalStore.getInteger("PURCHASED_AMOUNT", 0) + thankYouPageVO.getmFare());
        AppLocalStore.put("TOTAL_DISCOUNT", AppLocalStore.getInteger("TOTAL_DISCOUNT", 0) + thankYouPageVO.getmDiscount());
        Calendar calendar = Calendar.getInstance();
        // Today's date is stored in the server date format.
        AppLocalStore.put("LAST_PURCHASE_DATE", Constants.SERVER_DATE_FORMAT.format(calendar.getTime()));
        // The "L_" keys hold only the latest purchase and overwrite the previous one.
        AppLocalStore.put("L_PRODUCT_NAME", thankYouPageVO.getmProductName());
        AppLocalStore.put("L_QUANTITY", thankYouPageVO.getmQuantity());
        AppLocalStore.put("L_CATEGORY", thankYouPageVO.getmType());
        AppLocalStore.put("L_QUANTITY", thankYouPageVO.getmQuantity());
        AppLocalStore.put("L_PRICE", thankYouPageVO.getmFare());
        AppLocalStore.put("L_DISCOUNT", thankYouPageVO.getmDiscount());
        AppLocalStore.put("L_TYSURE", thankYouPageVO.ismReliabilityApplied());
        AppLocalStore.put("L_PAYMETHOD", thankYouPageVO.getmPaymentMethod());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The success title is shown only when the host is the seat booking activity.
        if (getActivity() instanceof SeatBookingActivity) {
            ((SeatBookingActivity) getActivity()).showSrpTitle(getString(R.string.label_booking_successful));
        }
    }

    private void updatePageToGTM(String type) {
        String productType;
        // The type is matched ignoring case, so "Bus" gives "bus". Any type not listed, for
        // example "FLIGHT", is reported as "activity".
        if (type.equalsIgnoreCase("BUS")) {
            productType = "bus";
        } else if (type.equalsIgnoreCase("HOTEL")) {
            productType = "hotel";
        } else if (type.equalsIgnoreCase("TOUR")) {
            productType = "tour";
        } else {
            productType = "activity";
        }

        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "BOOKING SUMMARY");
        bundle.putString("CATEGORY", productType);
        // Relies on onCreate having already set mFirebaseAnalytics.
        mFirebaseAnalytics.logEvent("BOOKING_SUCCESS", bundle);

        TagManagerUtil.pushPageDetails(AppModule.getmModule(), getTitle(), productType, "success", 0, 0, 0, "booking_success");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is required for onPrepareOptionsMenu to be called, so the offer item can be hidden.
        setHasOptionsMenu(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_offer);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // Clears every activity above an existing home screen and reuses it instead of stacking a
        // new one. Returning true tells the caller the back press was handled.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
        return true;
    }
}
