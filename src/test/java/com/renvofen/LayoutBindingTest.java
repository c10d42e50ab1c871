/*
 * Builds a table of rows, each naming an owner, the layout files it should inflate and a factory
 * that makes the objects to bind; the single test runs every row against one shared host activity
 * and two shared parent views. Each row's make and bind run inside its own try, so a failure is
 * recorded with its deepest cause and the next row still runs. A row's layouts count as covered
 * only when its whole make and every bind succeed, and the test finally asserts that each file in
 * the layout resource directory was covered by some passing row.
 */
package com.renvofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every layout of the app, inflated by the class that uses it in the way the app does (an MVP
 * view's init, a fragment or dialog shown by a host activity, an activity started, an adapter or
 * binder making its view holder), then bound: classes with ButterKnife fields by their generated
 * binding class, which throws on a missing view or a view of another type; other holders by their
 * own lookups, whose view fields must all be found.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /**
     * What a row's owner made: the object holding the views and the root they were found in.
     */
    private static final class Bound {
        /**
         * For rows that only need their layout inflated the target is a plain new Object(); bind
         * finds no fields on it and does nothing further.
         */
        final Object mTarget;
        /**
         * The root is what the binding constructor searches for ids, so it must be the view the
         * target's layout was inflated into.
         */
        final View mRoot;

        Bound(Object target, View root) {
            mTarget = target;
            mRoot = root;
        }
    }

    /**
     * Any Throwable from make, or from binding its results, marks the whole row as failed.
     */
    private interface Owner {
        List<Bound> make() throws Exception;
    }

    /**
     * mLayouts holds resource names without the .xml suffix, matching the names built from the
     * layout directory.
     */
    private static final class Row {
        final String mOwnerName;
        final List<String> mLayouts;
        final Owner mOwner;

        Row(String ownerName, List<String> layouts, Owner owner) {
            mOwnerName = ownerName;
            mLayouts = layouts;
            mOwner = owner;
        }
    }

    /**
     * One activity per test: every fragment and dialog row is added to this activity's fragment
     * manager, so they accumulate there across rows.
     */
    private AppCompatActivity mActivity;
    private FrameLayout mParent;
    /**
     * Adapters and binders create their holders with this as the parent; setUp gives it a linear
     * layout manager.
     */
    private RecyclerView mListParent;
    private final List<Row> mRows = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // and dialogs can be committed on it later.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mParent = new FrameLayout(mActivity);
        mListParent = new RecyclerView(mActivity);
        mListParent.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Test
    public void everyLayoutInflatesThroughItsOwnerAndBinds() throws Exception {
        // Rows are added here and not in a field initializer because several of them read
        // mActivity, which exists only after setUp.
        addRows();
        List<String> failures = new ArrayList<>();
        Set<String> covered = new TreeSet<>();
        for (Row row : mRows) {
            try {
                for (Bound bound : row.mOwner.make()) {
                    bind(bound);
                }
                covered.addAll(row.mLayouts);
            } catch (Throwable t) {
                Throwable cause = t;
                // Reflection and the framework wrap errors, for example an
                // InvocationTargetException around the binding constructor's exception; walking to
                // the last cause reports that inner error. The identity check stops on a throwable
                // that is its own cause.
                while (cause.getCause() != null && cause != cause.getCause()) {
                    cause = cause.getCause();
                }
                failures.add(row.mOwnerName + " " + row.mLayouts + ": " + cause);
            }
        }
        // Comparing the joined failures with "" makes a failing assertion print every failed row,
        // one per line.
        assertEquals("", String.join("\n", failures));

        Set<String> layouts = new TreeSet<>();
        // The directory is read relative to the working directory; stripping the suffix turns
        // "activity_main.xml" into "activity_main".
        for (String file : new File("src/main/res/layout").list()) {
            layouts.add(file.replace(".xml", ""));
        }
        // Whatever remains was inflated by no passing row.
        layouts.removeAll(covered);
        assertTrue("layouts no owner inflated: " + layouts, layouts.isEmpty());
    }

    /**
     * Binds the target with its binding class when it has ButterKnife fields, and checks that every
     * such field got its view; a view holder without them must have found every view it holds.
     */
    private void bind(Bound bound) throws Exception {
        // ButterKnife uses the binding class of the nearest class that declares bound fields
        Class<?> type = bound.mTarget.getClass();
        // Ends at Object.class when no class in the hierarchy declares a @BindView field.
        while (type != Object.class && !declaresBindView(type)) {
            type = type.getSuperclass();
        }
        if (type != Object.class) {
            Class<?> binding;
            try {
                // The generated binding class is the declaring class's name plus "_ViewBinding";
                // its absence is reported as an assertion, not a class-loading error.
                binding = Class.forName(type.getName() + "_ViewBinding");
            } catch (ClassNotFoundException e) {
                throw new AssertionError("no binding class for " + type.getName());
            }
            // The (target, View) constructor performs the binding; an exception it throws reaches
            // the test loop wrapped by newInstance.
            binding.getConstructor(type, View.class).newInstance(bound.mTarget, bound.mRoot);
            // Continues from the declaring class upward, so inherited @BindView fields are checked
            // too; classes below it declare none by construction of the loop above.
            for (; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(BindView.class)) {
                        assertFound(bound.mTarget, field);
                    }
                }
            }
        } else if (bound.mTarget instanceof RecyclerView.ViewHolder) {
            // Checking stops at the first class outside the app's package, so the library
            // ViewHolder's own fields are never checked.
            for (type = bound.mTarget.getClass(); type.getName().startsWith("com.renvofen"); type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Compiler-added fields are skipped; only view fields written in the holder's
                    // source must be non-null.
                    if (View.class.isAssignableFrom(field.getType()) && !field.isSynthetic()) {
                        assertFound(bound.mTarget, field);
                    }
                }
            }
        }
    }

    private static void assertFound(Object target, Field field) throws IllegalAccessException {
        // Needed for private fields, which bound and holder fields often are.
        field.setAccessible(true);
        if (field.get(target) == null) {
            throw new AssertionError(field.getDeclaringClass().getSimpleName() + "." + field.getName() + " not found in the layout");
        }
    }

    private static boolean declaresBindView(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(BindView.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The owner comes before the varargs so a row can credit any number of layouts.
     */
    private void row(String ownerName, Owner owner, String... layouts) {
        mRows.add(new Row(ownerName, Arrays.asList(layouts), owner));
    }

    /**
     * Returns a mutable list holding one pair.
     */
    private static List<Bound> one(Object target, View root) {
        List<Bound> list = new ArrayList<>();
        list.add(new Bound(target, root));
        return list;
    }

    /**
     * As MVActivity and MVPFragment do: the view from its class, then init.
     */
    private Owner mvp(final Class<? extends com.renvofen.tycorelib.mvp.MVPView> viewClass) {
        // The view class needs a public no-argument constructor; init inflates into mParent and
        // getView is the resulting root.
        return () -> {
            com.renvofen.tycorelib.mvp.MVPView view = viewClass.newInstance();
            view.init(LayoutInflater.from(mActivity), mParent);
            return one(view, view.getView());
        };
    }

    private Owner fragment(final Fragment fragment, final Bundle args) {
        // The shared activity is the default host; the Host overload lets a row use another
        // activity.
        return fragment(() -> mActivity, fragment, args);
    }

    /**
     * A supplier that may throw, so building the host activity is deferred until make runs.
     */
    private interface Host {
        AppCompatActivity get() throws Exception;
    }

    private Owner fragment(final Host host, final Fragment fragment, final Bundle args) {
        return () -> {
            fragment.setArguments(args);
            // commitNow adds the fragment to the content container at once, so onCreateView has
            // run and getView is set before idling runs posted work.
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            return one(fragment, fragment.getView());
        };
    }

    private Owner dialog(final DialogFragment dialog, final Bundle args) {
        return () -> {
            dialog.setArguments(args);
            FragmentManager manager = mActivity.getSupportFragmentManager();
            // show commits a transaction; executePendingTransactions runs it immediately so the
            // dialog's view exists. The simple class name is the tag.
            dialog.show(manager, dialog.getClass().getSimpleName());
            manager.executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            return one(dialog, dialog.getView());
        };
    }

    private Owner holders(final RecyclerView.Adapter<?> adapter, final int... viewTypes) {
        return () -> {
            List<Bound> list = new ArrayList<>();
            for (int viewType : viewTypes) {
                // One holder per listed view type, for example types 0, 1 and 2 give three
                // holders, each bound with its own itemView as root.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(mListParent, viewType);
                list.add(new Bound(holder, holder.itemView));
            }
            return list;
        };
    }

    private Owner binder(final mva2.adapter.ItemBinder<?, ?> binder) {
        return () -> {
            // Binders of this library create a holder from the parent alone.
            RecyclerView.ViewHolder holder = binder.createViewHolder(mListParent);
            return one(holder, holder.itemView);
        };
    }

    private Owner multiViewBinder(final com.ahamed.multiviewadapter.ItemBinder<?, ?> binder) {
        return () -> {
            // Binders of this library take an inflater and the parent.
            RecyclerView.ViewHolder holder = binder.create(LayoutInflater.from(mActivity), mListParent);
            return one(holder, holder.itemView);
        };
    }

    /**
     * A bundle with one parcelable under the key the fragment or dialog reads.
     */
    private static Bundle bundle(String key, android.os.Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable(key, value);
        return args;
    }

    private void addRows() {
        // MVP views, created and initialised by their hosts
        row("SeatBookingActivityView", mvp(com.renvofen.buses.srp.SeatBookingActivityView.class), "activity_bus_booking");
        // A row may credit several layouts, those its root includes or inflates; they count as
        // covered only together.
        row("SRPView", mvp(com.renvofen.buses.srp.SRPView.class), "activity_bus_srp", "textview_layout", "include_progress_view");
        row("CouponActivityView", mvp(com.renvofen.common.checkout.pdbf.CouponActivityView.class), "activity_coupon");
        row("LanguageView", mvp(com.renvofen.LanguageSelect.LanguageView.class), "activity_language_selection");
        row("HomeView", mvp(com.renvofen.home.HomeView.class), "activity_main");
        row("PaymentActivityView", mvp(com.renvofen.common.checkout.payment.PaymentActivityView.class), "activity_payment");
        row("SeatChartView", mvp(com.renvofen.buses.seatchart.SeatChartView.class), "activity_seat_chart", "seat_legend_layout");
        row("SplashView", mvp(com.renvofen.splash.SplashView.class), "activity_splash_layout");
        row("BusSearchView", mvp(com.renvofen.buses.BusSearchView.class), "bus_search_layout");
        row("BusSrpFilterView", mvp(com.renvofen.buses.filter.BusSrpFilterView.class), "bus_srp_filter_layout");
        row("CardEntryView", mvp(com.renvofen.common.checkout.payment.carddetail.CardEntryView.class), "card_entry_layout", "include_payment_trust");
        row("CheckoutView", mvp(com.renvofen.common.checkout.CheckoutView.class), "checkout_fragment_layout");
        row("ConcessionDetailView", mvp(com.renvofen.buses.concessionDetails.ConcessionDetailView.class), "concession_detail_layout");
        row("DrawerView", mvp(com.renvofen.home.DrawerView.class), "drawer_header_layout");
        row("AccountInitView", mvp(com.renvofen.login.init.AccountInitView.class), "fragment_account_init");
        row("AddSecurityView", mvp(com.renvofen.login.addsecurity.AddSecurityView.class), "fragment_add_security");
        row("BottomNavigationView", mvp(com.renvofen.home.BottomNavigationView.class), "fragment_bottom_navigation");
        row("EnterPinView", mvp(com.renvofen.login.enterpin.EnterPinView.class), "fragment_enter_pin");
        row("ForgotPasswordView", mvp(com.renvofen.login.forgotpassword.ForgotPasswordView.class), "fragment_forgot_password");
        row("MergeAccountView", mvp(com.renvofen.login.mergeaccount.MergeAccountView.class), "fragment_merge_account");
        row("OtpVerifyView", mvp(com.renvofen.login.otp.OtpVerifyView.class), "fragment_otp_verify");
        row("ResetPinView", mvp(com.renvofen.login.forgotpin.ResetPinView.class), "fragment_reset_pin");
        row("SetPinView", mvp(com.renvofen.login.setpin.SetPinView.class), "fragment_set_pin");
        row("ZeroFareView", mvp(com.renvofen.common.checkout.payment.zerofare.ZeroFareView.class), "fragment_zero_fare");
        row("InternationalOptionView", mvp(com.renvofen.common.checkout.payment.international.InternationalOptionView.class), "international_option_layout");
        row("LoyaltyPointsView", mvp(com.renvofen.common.checkout.payment.loyaltypoints.LoyaltyPointsView.class), "loyalty_points_layout");
        row("NetbankingOptionView", mvp(com.renvofen.common.checkout.payment.netbanking.NetbankingOptionView.class), "netbanking_options_layout");
        row("PassengerDetailView", mvp(com.renvofen.buses.passengerDetail.PassengerDetailView.class), "passenger_detail_layout");
        row("PaymentOptionView", mvp(com.renvofen.common.checkout.payment.PaymentOptionView.class), "payment_option_layout");
        row("PgOfferView", mvp(com.renvofen.common.checkout.pgOffer.PgOfferView.class), "pg_offer_layout");
        row("PickupView", mvp(com.renvofen.buses.pickupDrop.PickupView.class), "pickup_drop_layout");
        row("CityView", mvp(com.renvofen.buses.dialog.CityView.class), "select_city_layout");
        row("TabView", mvp(com.renvofen.common.activity.TabView.class), "tab_activity");
        row("TezPaymentView", mvp(com.renvofen.common.checkout.payment.tez.TezPaymentView.class), "tez_payment_layout");
        row("BookedTicketView", mvp(com.renvofen.common.bookedticket.BookedTicketView.class), "ticket_booked_layout", "include_ticket_data_row");
        row("UpiPaymentView", mvp(com.renvofen.common.checkout.payment.upi.UpiPaymentView.class), "upi_payment_layout");
        row("UserDetailView", mvp(com.renvofen.common.checkout.customerdetail.UserDetailView.class), "user_detail_layout");
        row("BookingSummaryView", mvp(com.renvofen.common.checkout.BookingSummaryView.class), "booking_summary_layout");
        // Built directly instead of through mvp() because the rating must be set after init.
        row("FeedbackView", () -> {
            com.renvofen.buses.feedback.FeedbackView view = new com.renvofen.buses.feedback.FeedbackView();
            view.init(LayoutInflater.from(mActivity), mParent);
            // a rating lists the reasons to pick from
            ((RatingBar) view.getView().findViewById(R.id.rating_bar)).setRating(2);
            return one(view, view.getView());
        }, "feedback_layout", "feedback_reason_item");
        // The offer carries one term, which gives the terms list an item to inflate.
        row("AmazonPayView", () -> {
            com.renvofen.common.checkout.payment.amazonpay.AmazonPayView view = new com.renvofen.common.checkout.payment.amazonpay.AmazonPayView();
            view.init(LayoutInflater.from(mActivity), mParent);
            view.updateOfferView(offer());
            return one(view, view.getView());
        }, "amazon_pay_layout", "tnc_item_layout");
        row("EPayLaterView", () -> {
            com.renvofen.common.checkout.payment.epaylater.EPayLaterView view = new com.renvofen.common.checkout.payment.epaylater.EPayLaterView();
            view.init(LayoutInflater.from(mActivity), mParent);
            view.updateOfferView(offer());
            return one(view, view.getView());
        }, "epaylater_layout", "tnc_item_layout");
        // A second row for the summary view: the plain mvp row does not feed an order, while here
        // the booking and fare details inflate the trip and fare rows.
        row("BookingSummaryView trip and fare rows", () -> {
            com.renvofen.common.checkout.BookingSummaryView<?> view = new com.renvofen.common.checkout.BookingSummaryView<>();
            view.init(LayoutInflater.from(mActivity), mParent);
            view.updateBookingDetails(busOrder());
            view.updateFareDetails(busOrder());
            return one(view, view.getView());
        }, "bus_trip_detail_layout", "fare_break_up_item_layout", "expandable_view_layout");
        row("DeckView", () -> {
            // The seat is one unit wide and high with an empty gender string; getSeatView is given
            // 40 and inflates one seat item into the deck.
            com.renvofen.buses.seatchart.DeckView view = new com.renvofen.buses.seatchart.DeckView(null, "DEFAULT");
            view.init(LayoutInflater.from(mActivity), mParent);
            com.renvofen.buses.seatchart.BusSeatVo seat = new com.renvofen.buses.seatchart.BusSeatVo();
            seat.setmGender("");
            seat.setmWidth(1);
            seat.setmHeight(1);
            view.getSeatView(seat, 40);
            return one(view, view.getView());
        }, "deck_layout", "seat_item_layout");

        // fragments and dialogs, shown by a host activity with the arguments they read
        row("AddCardDialog", dialog(new com.renvofen.common.checkout.payment.carddetail.AddCardDialog(),
                bundle("ARGUMENTS", new com.renvofen.common.checkout.payment.PaymentArguments(null, null, null))),
                "add_card_layout", "include_payment_trust", "progress_button");
        // Both bottom-sheet fragments read the same argument, holding one amenity and one
        // cancellation policy.
        row("CancellationPolicyFragment", fragment(new com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyFragment(),
                bundle("DATA", bottomSheet())), "bus_canc_policy_layout");
        row("BusAmenitiesFragment", fragment(new com.renvofen.buses.seatchart.bottomsheet.BusAmenitiesFragment(),
                bundle("DATA", bottomSheet())), "fragment_bus_amenities");
        // The fragment is shown in a LoginActivity started through activity(), whose first bound
        // target is that activity, not in the shared activity.
        row("ForgotPinFragment", fragment(() -> (AppCompatActivity) activity(com.renvofen.login.LoginActivity.class, new Intent()).make().get(0).mTarget,
                new com.renvofen.login.forgotpin.ForgotPinFragment(),
                bundle("DATA", new com.renvofen.login.otp.AccountVerifyArguement(false, 0, "91", "9876543210"))), "fragment_forgot_pin");
        row("CouponDialog", dialog(new com.renvofen.common.checkout.coupons.CouponDialog(),
                bundle("DATA", new com.renvofen.common.checkout.coupons.CouponDialogArgument(new ArrayList<>(), null))), "coupon_dialog_layout");
        // Both date pickers read the booking type and a start date from calendarArgs().
        row("CustomDatePickerDialog", dialog(new com.renvofen.utils.CustomDatePickerDialog(), calendarArgs()), "custom_date_picker_dialog_layout");
        row("DatePickerDialog", dialog(new com.renvofen.utils.DatePickerDialog(), calendarArgs()), "date_picker_dialog_layout");
        // The payment method is built when the row runs, and the dialog owner's make is called
        // from inside this owner.
        row("SearchBankDialog", () -> {
            com.renvofen.business.checkout.vo.PaymentMethodVO method = new com.renvofen.business.checkout.vo.PaymentMethodVO("nb", "Net banking");
            method.setmPaymentOptions(new ArrayList<>());
            return dialog(new com.renvofen.common.checkout.payment.searchdialog.SearchBankDialog<>(), bundle("DATA", method)).make();
        }, "search_bank_dialog_layout");
        // The dialog reads an empty list of amenities under the same key.
        row("SeatLegendsDialog", () -> {
            Bundle args = new Bundle();
            args.putParcelableArrayList("DATA", new ArrayList<com.renvofen.buses.srp.AmenityVO>());
            return dialog(new com.renvofen.buses.seatchart.seatlegends.SeatLegendsDialog(), args).make();
        }, "seat_legend_layout");
        row("BusSearchFragment offline toast", () -> {
            Fragment fragment = new com.renvofen.buses.BusSearchFragment<>();
            fragment(fragment, new Bundle()).make();
            // The event is dispatched only after the fragment is added, so it is there to show the
            // toast; the latest toast's view is then the root to inflate.
            AppModule.getmModule().dispatchEvent(new com.renvofen.tycorelib.events.CoreEvent("OFFLINE_EXPAND_CLICK", null));
            shadowOf(Looper.getMainLooper()).idle();
            View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
            // The toast's view has no holder object, so a plain Object is the target and only
            // inflation is checked.
            return one(new Object(), toast);
        }, "activity_toast_custom_view");

        // activities, started with the extras they read
        row("LanguageSelectActivity", activity(com.renvofen.LanguageSelect.LanguageSelectActivity.class, new Intent()), "activity_language_selection");
        row("LoginActivity", activity(com.renvofen.login.LoginActivity.class, new Intent()), "activity_login");
        // The ticket is built before its row so the intent can carry it as an extra.
        com.renvofen.business.checkout.vo.BusBookingVO ticket = new com.renvofen.business.checkout.vo.BusBookingVO();
        ticket.setGdsTotalFare("850.75");
        ticket.setmArrivalTime("2030-01-10T06:30:00");
        // One passenger in the list gives the passenger list a row to inflate.
        ticket.setPassengerListString("[{\"Name\":\"Asha\",\"Age\":30,\"Gender\":\"F\",\"SeatNo\":\"L1\"}]");
        row("OfflineTicketActivity", activity(com.renvofen.home.OfflineTicketActivity.class, new Intent().putExtra("DATA", ticket)),
                "activity_offline_ticket", "item_offline_passenger_list");
        row("TrackingActivity", activity(com.renvofen.buses.tracking.TrackingActivity.class,
                new Intent().putExtra("DATA", new com.renvofen.buses.tracking.TrackingArgument("http://127.0.0.1:8765/track"))), "activity_tracking");
        row("WebViewActivity", activity(com.renvofen.common.Webview.WebViewActivity.class,
                new Intent().putExtra(com.renvofen.common.Webview.WebViewActivity.WEB_VIEW_URL, "http://127.0.0.1:8765/")
                        .putExtra(com.renvofen.common.Webview.WebViewActivity.WEB_VIEW_TITLE, "Help")), "activity_webview");

        // views that inflate their own layout
        row("CovidAmenityView", () -> {
            // The view inflates its layout itself when constructed, so it is both target and root.
            View view = new com.renvofen.buses.srp.CovidAmenityView(mActivity);
            return one(view, view);
        }, "amenity_covid_item_view");

        // adapters and binders making their view holders
        com.renvofen.buses.srp.SRPAdapter srpAdapter = new com.renvofen.buses.srp.SRPAdapter(LayoutInflater.from(mActivity));
        // View types 0, 1 and 2 are paired with the three layouts credited.
        row("SRPAdapter", holders(srpAdapter, 0, 1, 2), "reliability_item", "item_rtc_buses", "srp_bus_item_layout");
        // A fresh adapter with one bus: creating the holder for position 0's view type and then
        // binding it makes the row inflate its amenity views, and the bus's seven amenities and
        // covid list reach the more-text and covid item.
        row("SRPItemBinder amenities", () -> {
            com.renvofen.buses.srp.SRPAdapter adapter = new com.renvofen.buses.srp.SRPAdapter(LayoutInflater.from(mActivity));
            adapter.setNormalBusListDetail();
            List<com.renvofen.buses.srp.SRPBusVO> buses = new ArrayList<>();
            buses.add(bus());
            adapter.setmDataprovider(buses);
            mva2.adapter.ItemViewHolder<?> holder = adapter.createViewHolder(mListParent, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            return one(holder, holder.itemView);
        }, "bus_amenity_image_view", "amenity_more_textview", "amenity_covid_item_view");
        // Two view types, one per credited layout.
        row("ConcessionAdapter", holders(new com.renvofen.buses.concessionDetails.ConcessionAdapter(new ArrayList<>()), 0, 1),
                "item_concession", "bottom_item_pickup_list");
        row("PickupAdapter", holders(new com.renvofen.buses.pickupDrop.PickupAdapter(true), 0, 1), "pickup_item_layout", "bottom_pickup_list");
        row("AmenityListAdapter", holders(new com.renvofen.buses.seatchart.bottomsheet.AmenityListAdapter(), 0), "bus_amenity_item_layout");
        row("AmenityBinder", multiViewBinder(new com.renvofen.buses.seatchart.bottomsheet.AmenityBinder()), "bus_amenity_item_layout");
        row("CityAdapter", holders(new com.renvofen.buses.dialog.CityAdapter(), 0), "bus_city_item_layout");
        row("CancellationPolicyAdapter", holders(new com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyAdapter(), 0),
                "cancellation_policy_item_layout");
        row("CancelBinder", multiViewBinder(new com.renvofen.buses.seatchart.bottomsheet.CancelBinder()), "cancellation_policy_item_layout");
        row("OfferCouponBinder", multiViewBinder(new com.renvofen.common.checkout.pdbf.OfferCouponBinder()), "checkout_coupon_item");
        row("CouponListAdapter", holders(new com.renvofen.common.checkout.coupons.CouponListAdapter(0, new ArrayList<>(), "COUPON_CLICK"), 0),
                "checkout_coupon_item");
        row("HeaderBinder (coupons)", multiViewBinder(new com.renvofen.common.checkout.pdbf.HeaderBinder()), "coupon_header_item");
        row("HeaderBinder (seat chart)", multiViewBinder(new com.renvofen.buses.seatchart.bottomsheet.HeaderBinder()), "header_layout");
        row("EditPolicyBinder", multiViewBinder(new com.renvofen.buses.seatchart.bottomsheet.EditPolicyBinder()), "modification_policy");
        row("ChartLegendsBinder", multiViewBinder(new com.renvofen.buses.seatchart.bottomsheet.ChartLegendsBinder()), "seat_legend_layout");
        row("TermsBinder", binder(new com.renvofen.common.checkout.pgOffer.adapter.TermsBinder()), "item_terms_condition");
        // The three constructor arguments are null; only creating holders for types 0 to 2 is
        // needed.
        row("OfferAdapter", holders(new com.renvofen.common.checkout.pgOffer.adapter.OfferAdapter(null, null, null), 0, 1, 2),
                "item_pg_offer_layout", "item_title_binder", "item_card_details");
        row("OperatorListAdapter", holders(new com.renvofen.buses.filter.OperatorListAdapter(), 0), "filter_checkbox_item");
        row("AmenitiesListAdapter", holders(new com.renvofen.buses.filter.AmenitiesListAdapter(), 0), "filter_checkbox_item");
        row("PickupListAdapter", holders(new com.renvofen.buses.filter.PickupListAdapter(), 0), "filter_checkbox_item");
        row("InternationalOptionAdapter", holders(new com.renvofen.common.checkout.payment.international.InternationalOptionAdapter(100, 2), 0),
                "international_option_item_layout");
        row("LanguageAdapter", holders(new com.renvofen.LanguageSelect.LanguageAdapter(new ArrayList<>(), null), 0), "item_list_language");
        row("PassengerListAdapter", holders(new com.renvofen.home.PassengerListAdapter(), 0), "item_offline_passenger_list");
        row("OfflineTicketAdapter", holders(new com.renvofen.home.OfflineTicketAdapter(), 0), "item_offline_ticket");
        // One of the passed values is the shared activity, so this row needs setUp to have run
        // first.
        row("SavedPassengerAdapter", holders(new com.renvofen.buses.passengerDetail.SavedPassengerAdapter(null, null, 6, mActivity, null), 0, 1),
                "item_saved_passenger", "passenger_detail_card_layout");
        row("BankOptionAdapter", holders(new com.renvofen.common.checkout.payment.netbanking.BankOptionAdapter(), 0), "netbanking_bank_item_layout");
        row("PaymentOptionAdapter", holders(new com.renvofen.common.checkout.payment.PaymentOptionAdapter(), 0), "payment_option_item_layout");
        row("SavedCardListAdapter", holders(new com.renvofen.common.checkout.payment.carddetail.SavedCardListAdapter(), 0), "saved_card_item_layout");
        row("PassengerPagerAdapter", () -> {
            List<com.renvofen.buses.seatchart.BusSeatVo> seats = new ArrayList<>();
            seats.add(new com.renvofen.buses.seatchart.BusSeatVo());
            // instantiateItem returns an Object, here the page view it added to mParent.
            View page = (View) new com.renvofen.buses.passengerDetail.PassengerPagerAdapter(seats).instantiateItem(mParent, 0);
            return one(new Object(), page);
        }, "passenger_detail_card_layout");
        row("PickupPagerAdapter", () -> {
            View page = (View) new com.renvofen.buses.pickupDrop.PickupPagerAdapter(mActivity, new ArrayList<>(), new ArrayList<>())
                    .instantiateItem(mParent, 0);
            return one(new Object(), page);
        }, "pickup_page_layout");
        row("PassengerAutoFillAdapter", () -> {
            com.renvofen.buses.passengerDetail.PassengerAutoFillAdapter adapter =
                    new com.renvofen.buses.passengerDetail.PassengerAutoFillAdapter(mActivity, new ArrayList<>(), "");
            adapter.add(new com.renvofen.business.bus.vo.BusPassengerVO());
            // Passing no view to reuse makes getView inflate a new item.
            View item = adapter.getView(0, null, mParent);
            return one(new Object(), item);
        }, "passenger_suggestion_layout");
    }

    private Owner activity(final Class<? extends android.app.Activity> activityClass, final Intent intent) {
        return () -> {
            // setup() creates and resumes the activity with the given extras; idling then runs
            // work posted during that.
            android.app.Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The decor view is the root, so ids anywhere in the window are found.
            return one(activity, activity.getWindow().getDecorView());
        };
    }

    private static Bundle calendarArgs() {
        Bundle args = new Bundle();
        args.putString("BOOKING_TYPE", "BUS");
        // The start date is the current time, stored as a Serializable Calendar.
        args.putSerializable("START_DATE", java.util.Calendar.getInstance());
        return args;
    }

    private static com.renvofen.buses.seatchart.bottomsheet.BottomSheetArgument bottomSheet() {
        List<com.renvofen.buses.srp.AmenityVO> amenities = new ArrayList<>();
        // A single amenity and, below, a single cancellation policy, enough for each list to
        // inflate an item.
        amenities.add(new com.renvofen.buses.srp.AmenityVO(R.drawable.ic_mobile, "WIFI", "wifi"));
        com.renvofen.buses.seatchart.bottomsheet.BottomSheetArgument argument =
                new com.renvofen.buses.seatchart.bottomsheet.BottomSheetArgument(amenities);
        List<com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO> policies = new ArrayList<>();
        policies.add(new com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO("Before 12 hours", "90%"));
        argument.setmCancellationPolicy(policies);
        return argument;
    }

    /**
     * A bus booking with a coupon discount, so the summary shows its trip card and discount rows.
     */
    private static com.renvofen.business.checkout.vo.OrderDetailVO busOrder() {
        com.renvofen.business.checkout.vo.FareDetailsVO fare = new com.renvofen.business.checkout.vo.FareDetailsVO();
        // A non-zero coupon discount, 50, is what makes the summary show its discount rows.
        fare.setmCouponDiscountAmount(50);
        com.renvofen.business.checkout.vo.BusBookingVO booking = new com.renvofen.business.checkout.vo.BusBookingVO();
        booking.setmFareDetail(fare);
        booking.setmPassengerList(new ArrayList<>());
        com.renvofen.business.checkout.vo.OrderDetailVO order = new com.renvofen.business.checkout.vo.OrderDetailVO();
        // The order's type is 1 and its booking has an empty passenger list.
        order.setmType(1);
        order.setmBookingVO(booking);
        return order;
    }

    /**
     * A bus with more amenities than its row shows, and covid measures.
     */
    private static com.renvofen.buses.srp.SRPBusVO bus() {
        com.renvofen.buses.srp.SRPBusVO bus = new com.renvofen.buses.srp.SRPBusVO();
        bus.setmOperatorName("Orange Travels");
        // Base fare 500 with a discounted fare 450, and ten available seats.
        bus.setmBaseFare(500);
        bus.setmDiscountedFare(450);
        bus.setmAvailableSeats(10);
        List<com.renvofen.buses.srp.AmenityVO> amenities = new ArrayList<>();
        // Seven amenities, numbered 1 to 7, each with the same icon.
        for (int i = 1; i <= 7; i++) {
            amenities.add(new com.renvofen.buses.srp.AmenityVO(R.drawable.ic_mobile, "Amenity " + i, "amenity" + i));
        }
        bus.setmAmenityList(amenities);
        // Marked covid-safe with one covid amenity, so the covid item view is inflated when the
        // row is bound.
        bus.setIsCovidSafe(true);
        List<com.renvofen.buses.srp.CovidAmenityV0> covid = new ArrayList<>();
        covid.add(new com.renvofen.buses.srp.CovidAmenityV0(R.drawable.srp_covid_badge, "Masks", "Masks"));
        bus.setmCovidAmenityList(covid);
        return bus;
    }

    private static com.renvofen.business.checkout.vo.PaymentOfferVO offer() {
        com.renvofen.business.checkout.vo.PaymentOfferVO offer = new com.renvofen.business.checkout.vo.PaymentOfferVO();
        offer.setmTitle("Cashback");
        offer.setmSubTitle("10%");
        // A single term, so the terms list inflates one item.
        offer.setmTermsAndConditions(new String[]{"Once per user"});
        return offer;
    }
}
