/*
 * Connects an SRPView to the widgets inside a root view. The constructor looks up each required
 * view by id, stores it, cast to its widget type, in the target's field, and attaches a debouncing
 * click listener that forwards taps to a method on the target. Each clickable view is also kept in
 * a private field here, so that unbind can later remove its listener. The parent ProgressView
 * binding runs first on construction and last on unbind. unbind works once per instance; a second
 * call throws.
 */
package com.renvofen.buses.srp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class SRPView_ViewBinding extends ProgressView_ViewBinding {
  /**
   * The SRPView whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SRPView target;

  /**
   * Clickable views are held here as well as on the target because six of them (fab_filter,
   * back_button, edit_search_button, login_button, change_day, next) have no target field, and
   * because unbind nulls the target's fields before it removes the listeners.
   */
  private View srpTitleLayoutView;

  private View dateInputView;

  private View departureTabView;

  private View arrivalTabView;

  private View trustScoreTabView;

  private View priceTabView;

  private View previousDateView;

  private View fromCityInputView;

  private View toCityInputView;

  private View reverseButtonView;

  private View searchButtonView;

  private View dateView;

  private View dealsCheckBoxView;

  private View gpsCheckBoxView;

  private View seaterCheckboxView;

  private View sleeperCheckboxView;

  private View acCheckboxView;

  private View nonAcCheckboxView;

  private View morningCheckboxView;

  private View eveningCheckboxView;

  private View afterNoonCheckboxView;

  private View fabFilterView;

  private View backButtonView;

  private View editSearchButtonView;

  private View loginButtonView;

  private View changeDayView;

  private View nextView;

  public SRPView_ViewBinding(final SRPView target, View source) {
    // The parent binding's lookups run first, so the target's inherited fields are set before any
    // of the lookups below.
    super(target, source);

    this.target = target;

    // Reused as a scratch reference for every lookup that also needs a listener; only the per-view
    // fields keep each view past its own block.
    View view;
    // A missing id fails here, inside the constructor, rather than leaving a null field. The
    // quoted text names the field and method that depend on this id, so the failure can say which
    // binding it concerns.
    view = Utils.findRequiredView(source, R.id.srp_title_layout, "field 'mTitleLayout' and method 'onSrpTitleClick'");
    target.mTitleLayout = view;
    srpTitleLayoutView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a rapid double tap
    // calls onSrpTitleClick once instead of twice. Every listener below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSrpTitleClick();
      }
    });
    // These views are only stored on the target and get no listener, so no private field keeps
    // them and unbind only nulls the target's reference.
    target.mTitleView1 = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'mTitleView1'", TextView.class);
    target.mTitleView2 = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'mTitleView2'", TextView.class);
    target.mTitleView3 = Utils.findRequiredViewAsType(source, R.id.journey_date, "field 'mTitleView3'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBusListView = Utils.findRequiredViewAsType(source, R.id.bus_listview, "field 'mBusListView'", RecyclerView.class);
    target.mEmptyResultMessage = Utils.findRequiredViewAsType(source, R.id.empty_result_message, "field 'mEmptyResultMessage'", TextView.class);
    target.bottomFilterLayout = Utils.findRequiredViewAsType(source, R.id.bottom_filter_layout, "field 'bottomFilterLayout'", RelativeLayout.class);
    // castView checks the found view against the declared widget type. A layout that puts another
    // widget class under date_input fails here at bind time, not later at the first use of
    // mDateView.
    view = Utils.findRequiredView(source, R.id.date_input, "field 'mDateView' and method 'onDateViewClicked'");
    target.mDateView = Utils.castView(view, R.id.date_input, "field 'mDateView'", TextSwitcher.class);
    dateInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateViewClicked();
      }
    });
    // The four sort tabs (departure, arrival, trust score, price) follow one pattern: a TextView
    // field plus a no-argument sort handler. Adding another tab means a field, a listener here,
    // and both cleanups in unbind.
    view = Utils.findRequiredView(source, R.id.departure_tab, "field 'departureTab' and method 'onDepartureSort'");
    target.departureTab = Utils.castView(view, R.id.departure_tab, "field 'departureTab'", TextView.class);
    departureTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartureSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrival_tab, "field 'arrivalTab' and method 'onArrivalSort'");
    target.arrivalTab = Utils.castView(view, R.id.arrival_tab, "field 'arrivalTab'", TextView.class);
    arrivalTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrivalSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.trust_score_tab, "field 'trustScoreTab' and method 'onTrustScoreSort'");
    target.trustScoreTab = Utils.castView(view, R.id.trust_score_tab, "field 'trustScoreTab'", TextView.class);
    trustScoreTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrustScoreSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tab, "field 'priceTab' and method 'onPriceSort'");
    target.priceTab = Utils.castView(view, R.id.price_tab, "field 'priceTab'", TextView.class);
    priceTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_date, "field 'previousDate' and method 'onPreviousDayClick'");
    target.previousDate = Utils.castView(view, R.id.previous_date, "field 'previousDate'", TextView.class);
    previousDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDayClick();
      }
    });
    // Unlike most handlers here, onFromCityClick and onToCityClick receive the tapped view p0, so
    // the target can tell which widget started the call.
    view = Utils.findRequiredView(source, R.id.from_city_input, "field 'mFromCity' and method 'onFromCityClick'");
    target.mFromCity = Utils.castView(view, R.id.from_city_input, "field 'mFromCity'", TextSwitcher.class);
    fromCityInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // onReverseClick also receives the tapped view, the FloatingActionButton that is stored in
    // mReverseButton.
    view = Utils.findRequiredView(source, R.id.reverse_button, "field 'mReverseButton' and method 'onReverseClick'");
    target.mReverseButton = Utils.castView(view, R.id.reverse_button, "field 'mReverseButton'", FloatingActionButton.class);
    reverseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReverseClick(p0);
      }
    });
    // The field is mSearchButton, but the tap calls onEditSearchSubmitClick, not
    // onEditSearchClick. That one is bound further down to edit_search_button.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchButton' and method 'onEditSearchSubmitClick'");
    target.mSearchButton = Utils.castView(view, R.id.search_button, "field 'mSearchButton'", Button.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSearchSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'dateText' and method 'onDateClicked'");
    target.dateText = Utils.castView(view, R.id.date, "field 'dateText'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    // mLoadingImage, dateChangeLayout and logInLayout are only stored, like the title views, so
    // unbind just nulls them.
    target.mLoadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'mLoadingImage'", AppCompatImageView.class);
    target.dateChangeLayout = Utils.findRequiredViewAsType(source, R.id.date_change_layout, "field 'dateChangeLayout'", LinearLayout.class);
    target.logInLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'logInLayout'", LinearLayout.class);
    // The filter checkboxes listen for clicks, not for checked-state changes. Their handlers take
    // no arguments, so this binding passes no checked state; any state the target needs must come
    // from the stored checkbox fields.
    view = Utils.findRequiredView(source, R.id.deals_check_box, "field 'mDealsCheckbox' and method 'onOfferClick'");
    target.mDealsCheckbox = Utils.castView(view, R.id.deals_check_box, "field 'mDealsCheckbox'", AppCompatCheckBox.class);
    dealsCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_check_box, "field 'gpsCheckbox' and method 'onGpsClick'");
    target.gpsCheckbox = Utils.castView(view, R.id.gps_check_box, "field 'gpsCheckbox'", AppCompatCheckBox.class);
    gpsCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGpsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.seater_checkbox, "field 'mSeaterCheckbox' and method 'onSeaterClicked'");
    target.mSeaterCheckbox = Utils.castView(view, R.id.seater_checkbox, "field 'mSeaterCheckbox'", AppCompatCheckBox.class);
    seaterCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeaterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleeper_checkbox, "field 'mSleeperCheckbox' and method 'onSleeperClick'");
    target.mSleeperCheckbox = Utils.castView(view, R.id.sleeper_checkbox, "field 'mSleeperCheckbox'", AppCompatCheckBox.class);
    sleeperCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleeperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_checkbox, "field 'mAcCheckbox' and method 'onAcClicked'");
    target.mAcCheckbox = Utils.castView(view, R.id.ac_checkbox, "field 'mAcCheckbox'", AppCompatCheckBox.class);
    acCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_ac_checkbox, "field 'mNonAcCheckbox' and method 'onNonAcClicked'");
    target.mNonAcCheckbox = Utils.castView(view, R.id.non_ac_checkbox, "field 'mNonAcCheckbox'", AppCompatCheckBox.class);
    nonAcCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNonAcClicked();
      }
    });
    // The id is spelled moring in the resources and is used here as it stands. Renaming it in the
    // layout alone would make this lookup fail.
    view = Utils.findRequiredView(source, R.id.moring, "field 'morningCheckbox' and method 'onMorningBusClicked'");
    target.morningCheckbox = Utils.castView(view, R.id.moring, "field 'morningCheckbox'", AppCompatCheckBox.class);
    morningCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorningBusClicked();
      }
    });
    // The handler name onEveningBusCLicked, with its capital L, must match the target's method
    // exactly.
    view = Utils.findRequiredView(source, R.id.evening, "field 'eveningCheckbox' and method 'onEveningBusCLicked'");
    target.eveningCheckbox = Utils.castView(view, R.id.evening, "field 'eveningCheckbox'", AppCompatCheckBox.class);
    eveningCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEveningBusCLicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.after_noon, "field 'afterNoonCheckbox' and method 'onAfterNoonClicked'");
    target.afterNoonCheckbox = Utils.castView(view, R.id.after_noon, "field 'afterNoonCheckbox'", AppCompatCheckBox.class);
    afterNoonCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAfterNoonClicked();
      }
    });
    // itemCount is stored without a listener. It is the only field bound between the checkboxes
    // and the method-only views below.
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.filter_count, "field 'itemCount'", TextView.class);
    // From here on, views are bound only for their click method. They are neither cast nor stored
    // on the target, and the private field here is their only reference, used by unbind.
    view = Utils.findRequiredView(source, R.id.fab_filter, "method 'onFilterClick'");
    fabFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search_button, "method 'onEditSearchClick'");
    editSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_day, "method 'onChangeDayClick'");
    changeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextDayClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDayClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. A second unbind
    // then sees null and throws, instead of clearing fields that are already null.
    SRPView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its hold on the widget tree. Any SRPView code that
    // reads these fields after unbind gets null.
    target.mTitleLayout = null;
    target.mTitleView1 = null;
    target.mTitleView2 = null;
    target.mTitleView3 = null;
    target.mAppBarLayout = null;
    target.mBusListView = null;
    target.mEmptyResultMessage = null;
    target.bottomFilterLayout = null;
    target.mDateView = null;
    target.departureTab = null;
    target.arrivalTab = null;
    target.trustScoreTab = null;
    target.priceTab = null;
    target.previousDate = null;
    target.mFromCity = null;
    target.mToCity = null;
    target.mReverseButton = null;
    target.mSearchButton = null;
    target.dateText = null;
    target.mLoadingImage = null;
    target.dateChangeLayout = null;
    target.logInLayout = null;
    target.mDealsCheckbox = null;
    target.gpsCheckbox = null;
    target.mSeaterCheckbox = null;
    target.mSleeperCheckbox = null;
    target.mAcCheckbox = null;
    target.mNonAcCheckbox = null;
    target.morningCheckbox = null;
    target.eveningCheckbox = null;
    target.afterNoonCheckbox = null;
    target.itemCount = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a listener left attached would keep the SRPView reachable from the widget tree.
    // Every view field must still be non-null here, which holds only because the constructor set
    // all of them.
    srpTitleLayoutView.setOnClickListener(null);
    srpTitleLayoutView = null;
    dateInputView.setOnClickListener(null);
    dateInputView = null;
    departureTabView.setOnClickListener(null);
    departureTabView = null;
    arrivalTabView.setOnClickListener(null);
    arrivalTabView = null;
    trustScoreTabView.setOnClickListener(null);
    trustScoreTabView = null;
    priceTabView.setOnClickListener(null);
    priceTabView = null;
    previousDateView.setOnClickListener(null);
    previousDateView = null;
    fromCityInputView.setOnClickListener(null);
    fromCityInputView = null;
    toCityInputView.setOnClickListener(null);
    toCityInputView = null;
    reverseButtonView.setOnClickListener(null);
    reverseButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    dealsCheckBoxView.setOnClickListener(null);
    dealsCheckBoxView = null;
    gpsCheckBoxView.setOnClickListener(null);
    gpsCheckBoxView = null;
    seaterCheckboxView.setOnClickListener(null);
    seaterCheckboxView = null;
    sleeperCheckboxView.setOnClickListener(null);
    sleeperCheckboxView = null;
    acCheckboxView.setOnClickListener(null);
    acCheckboxView = null;
    nonAcCheckboxView.setOnClickListener(null);
    nonAcCheckboxView = null;
    morningCheckboxView.setOnClickListener(null);
    morningCheckboxView = null;
    eveningCheckboxView.setOnClickListener(null);
    eveningCheckboxView = null;
    afterNoonCheckboxView.setOnClickListener(null);
    afterNoonCheckboxView = null;
    fabFilterView.setOnClickListener(null);
    fabFilterView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    editSearchButtonView.setOnClickListener(null);
    editSearchButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    changeDayView.setOnClickListener(null);
    changeDayView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // The parent unbind runs last, the reverse of construction, and clears the bindings the parent
    // created.
    super.unbind();
  }
}
