/*
 * Connects a BusSearchView to the views in its inflated layout and routes their clicks to its
 * handler methods. The constructor looks up each view by id and assigns it to the matching field
 * of the target. For each clickable view it installs a debouncing listener that calls the target's
 * handler, and it keeps that view in this class's own field. unbind reverses all of this once: it
 * clears the target's fields and every listener, so the view tree no longer references the target.
 */
package com.renvofen.buses;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvofen.R;

public class BusSearchView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private BusSearchView target;

  /**
   * Each of these fields keeps a clicked view so unbind can remove the listener set on it; outside
   * unbind they are never read.
   */
  private View dateInputView;

  private View fromCityInputView;

  private View toCityInputView;

  private View reverseButtonView;

  private View searchButtonView;

  private View recentSearchView;

  private View loginView;

  private View viewBookingView;

  private View covidSafeView;

  private View changeDayView;

  private View offerLayoutView;

  public BusSearchView_ViewBinding(final BusSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // description string names the field and handler in that message, so a layout without
    // date_input fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.date_input, "field 'mDateView' and method 'onDateViewClicked'");
    // castView throws if the found view is not a TextSwitcher, so a type mismatch in the layout
    // also fails at bind time.
    target.mDateView = Utils.castView(view, R.id.date_input, "field 'mDateView'", TextSwitcher.class);
    dateInputView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap calls onDateViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.from_city_input, "field 'mFromCity' and method 'onFromCityClick'");
    target.mFromCity = Utils.castView(view, R.id.from_city_input, "field 'mFromCity'", TextSwitcher.class);
    fromCityInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers here, the two city handlers receive the clicked view as their
        // argument.
        target.onFromCityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_city_input, "field 'mToCity' and method 'onToCityClick'");
    target.mToCity = Utils.castView(view, R.id.to_city_input, "field 'mToCity'", TextSwitcher.class);
    toCityInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToCityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_button, "field 'mReverseButton' and method 'onReverseClick'");
    target.mReverseButton = Utils.castView(view, R.id.reverse_button, "field 'mReverseButton'", FloatingActionButton.class);
    reverseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchButton' and method 'onSearchClick'");
    target.mSearchButton = Utils.castView(view, R.id.search_button, "field 'mSearchButton'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // These text fields only display values, so they are looked up and typed in one step with no
    // listener.
    target.mRecentCityName = Utils.findRequiredViewAsType(source, R.id.city_names, "field 'mRecentCityName'", AppCompatTextView.class);
    target.mRecentJourneyDateText = Utils.findRequiredViewAsType(source, R.id.journey_date_text, "field 'mRecentJourneyDateText'", AppCompatTextView.class);
    target.mRecentOperatorText = Utils.findRequiredViewAsType(source, R.id.operator_name_text, "field 'mRecentOperatorText'", AppCompatTextView.class);
    // The recent search layout is stored as a plain View with no cast, so any view type is
    // accepted for this id.
    view = Utils.findRequiredView(source, R.id.recent_search_layout, "field 'mRecentSearchView' and method 'onRecentSearchClick'");
    target.mRecentSearchView = view;
    recentSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecentSearchClick();
      }
    });
    // Dividers are bound without a listener or a type check; any View with these ids satisfies
    // them.
    target.mRecentSearchDividerView = Utils.findRequiredView(source, R.id.recent_search_divider, "field 'mRecentSearchDividerView'");
    target.mOfferDividerView = Utils.findRequiredView(source, R.id.offer_divider, "field 'mOfferDividerView'");
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginView' and method 'onLoginClick'");
    target.mLoginView = view;
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.mOfferTitleText = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitleText'", AppCompatTextView.class);
    target.mOfferSubTitleText = Utils.findRequiredViewAsType(source, R.id.offer_subtitle, "field 'mOfferSubTitleText'", AppCompatTextView.class);
    // Must be a RelativeLayout in the layout, otherwise castView throws here.
    view = Utils.findRequiredView(source, R.id.view_booking, "field 'viewBokkingLayout' and method 'onOfflineTicketClick'");
    target.viewBokkingLayout = Utils.castView(view, R.id.view_booking, "field 'viewBokkingLayout'", RelativeLayout.class);
    viewBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineTicketClick();
      }
    });
    target.bookingRecyclerview = Utils.findRequiredViewAsType(source, R.id.bookings_recyclerview, "field 'bookingRecyclerview'", RecyclerView.class);
    target.offlineBookingDivider = Utils.findRequiredView(source, R.id.booking_divider, "field 'offlineBookingDivider'");
    target.forwardImage = Utils.findRequiredViewAsType(source, R.id.view_forward_image, "field 'forwardImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_covid_safe, "field 'cvCovidSafe' and method 'onCovidSafeClick'");
    target.cvCovidSafe = Utils.castView(view, R.id.rl_covid_safe, "field 'cvCovidSafe'", CardView.class);
    covidSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCovidSafeClick();
      }
    });
    // change_day and offer_layout have no field on the target; only their click handlers are
    // bound, and the views are kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.change_day, "method 'onChangeDayClick'");
    changeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_layout, "method 'onOfferClick'");
    offerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the rest of the method can clear
    // its fields while any later call finds null and throws instead of clearing twice.
    BusSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields lets the views be released even if the target object
    // outlives its layout.
    target.mDateView = null;
    target.mFromCity = null;
    target.mToCity = null;
    target.mReverseButton = null;
    target.mSearchButton = null;
    target.mRecentCityName = null;
    target.mRecentJourneyDateText = null;
    target.mRecentOperatorText = null;
    target.mRecentSearchView = null;
    target.mRecentSearchDividerView = null;
    target.mOfferDividerView = null;
    target.mLoginView = null;
    target.mOfferTitleText = null;
    target.mOfferSubTitleText = null;
    target.viewBokkingLayout = null;
    target.bookingRecyclerview = null;
    target.offlineBookingDivider = null;
    target.forwardImage = null;
    target.cvCovidSafe = null;

    // Removing each listener drops the anonymous listener, which captures target, so the view tree
    // no longer keeps the BusSearchView reachable.
    dateInputView.setOnClickListener(null);
    dateInputView = null;
    fromCityInputView.setOnClickListener(null);
    fromCityInputView = null;
    toCityInputView.setOnClickListener(null);
    toCityInputView = null;
    reverseButtonView.setOnClickListener(null);
    reverseButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    recentSearchView.setOnClickListener(null);
    recentSearchView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    viewBookingView.setOnClickListener(null);
    viewBookingView = null;
    covidSafeView.setOnClickListener(null);
    covidSafeView = null;
    changeDayView.setOnClickListener(null);
    changeDayView = null;
    offerLayoutView.setOnClickListener(null);
    offerLayoutView = null;
  }
}
