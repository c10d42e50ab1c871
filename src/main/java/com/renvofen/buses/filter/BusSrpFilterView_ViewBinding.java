/*
 * Looks up every view of the filter screen inside a given root view, stores each one in a field of
 * the BusSrpFilterView target, and connects clicks and checkbox changes to the target's handler
 * methods; unbind later undoes all of it. The constructor does the whole job in one pass. Views
 * with no handler are only found and cast. Views with a handler are also kept in this object's own
 * view fields, so that their listeners can be detached later. Click rows use ButterKnife's
 * DebouncingOnClickListener and checkboxes use a plain OnCheckedChangeListener. This object holds
 * the target until unbind runs, and unbind may run only once.
 */
package com.renvofen.buses.filter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.R;

/**
 * The owner must keep this Unbinder to release the views later; if the reference is lost, every
 * listener stays attached and every field of the target stays set.
 */
public class BusSrpFilterView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  private BusSrpFilterView target;

  /**
   * This field and the ones after it keep each view that got a listener, including views such as
   * the back button that the target has no field for, so unbind can remove the listener without
   * looking the view up again.
   */
  private View view7f0a01aa;

  private View view7f0a0492;

  private View view7f0a04b7;

  private View view7f0a0009;

  private View view7f0a0341;

  private View view7f0a0597;

  private View view7f0a0342;

  private View view7f0a031f;

  private View view7f0a0176;

  private View view7f0a04ec;

  private View view7f0a015b;

  private View view7f0a0200;

  private View view7f0a022d;

  private View view7f0a008c;

  private View view7f0a0411;

  private View view7f0a0374;

  private View view7f0a03f5;

  private View view7f0a0063;

  private View view7f0a007f;

  private View view7f0a044d;

  /**
   * Every lookup is required: a missing id in source, or a view of the wrong class, throws at
   * once, so the layout and the target's fields must change together. The handlers capture the
   * final target parameter, not this.target, so they keep reaching the target until unbind
   * detaches them.
   */
  public BusSrpFilterView_ViewBinding(final BusSrpFilterView target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // The four section containers are stored as plain View, because no cast is requested for them.
    target.mPriceRangeView = Utils.findRequiredView(source, R.id.price_range_layout, "field 'mPriceRangeView'");
    target.mOperatorView = Utils.findRequiredView(source, R.id.operator_layout, "field 'mOperatorView'");
    target.mPickupView = Utils.findRequiredView(source, R.id.pickup_layout, "field 'mPickupView'");
    target.mDropoffView = Utils.findRequiredView(source, R.id.dropoff_layout, "field 'mDropoffView'");
    // findRequiredViewAsType also casts, so if the layout switches to a different widget class,
    // the failure happens here instead of at first use.
    target.mPriceRangeIcon = Utils.findRequiredViewAsType(source, R.id.price_range_expand_icon, "field 'mPriceRangeIcon'", AppCompatImageView.class);
    target.mOperatorIcon = Utils.findRequiredViewAsType(source, R.id.operator_expand_icon, "field 'mOperatorIcon'", AppCompatImageView.class);
    target.mAmenitiesIcon = Utils.findRequiredViewAsType(source, R.id.amenities_expand_icon, "field 'mAmenitiesIcon'", AppCompatImageView.class);
    target.mPickupIcon = Utils.findRequiredViewAsType(source, R.id.pickup_expand_icon, "field 'mPickupIcon'", AppCompatImageView.class);
    target.mDropoffIcon = Utils.findRequiredViewAsType(source, R.id.dropoff_expand_icon, "field 'mDropoffIcon'", AppCompatImageView.class);
    target.mPriceRangeSubTitle = Utils.findRequiredViewAsType(source, R.id.price_range_subtitle, "field 'mPriceRangeSubTitle'", TextView.class);
    target.mOperatorSubTitle = Utils.findRequiredViewAsType(source, R.id.operator_subtitle, "field 'mOperatorSubTitle'", TextView.class);
    target.mAmenitiesSubTitle = Utils.findRequiredViewAsType(source, R.id.amenities_subtitle, "field 'mAmenitiesSubTitle'", TextView.class);
    target.mPickupSubTitle = Utils.findRequiredViewAsType(source, R.id.pickup_subtitle, "field 'mPickupSubTitle'", TextView.class);
    // The description string names both the field and the handler, so an error about a missing
    // dropoff_title reports both uses.
    view = Utils.findRequiredView(source, R.id.dropoff_title, "field 'mDropoffTitle' and method 'onDropoffClick'");
    target.mDropoffTitle = view;
    // Kept so that unbind can clear the click listener on this view.
    view7f0a01aa = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onDropoffClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDropoffClick();
      }
    });
    target.mDropoffSubTitle = Utils.findRequiredViewAsType(source, R.id.dropoff_subtitle, "field 'mDropoffSubTitle'", TextView.class);
    target.mPriceRangeLabel = Utils.findRequiredViewAsType(source, R.id.price_range_label, "field 'mPriceRangeLabel'", TextView.class);
    target.mMinPriceInput = Utils.findRequiredViewAsType(source, R.id.from_input, "field 'mMinPriceInput'", EditText.class);
    target.mMaxPriceInput = Utils.findRequiredViewAsType(source, R.id.to_input, "field 'mMaxPriceInput'", EditText.class);
    target.mMinPriceInputLayout = Utils.findRequiredViewAsType(source, R.id.from_input_layout, "field 'mMinPriceInputLayout'", TextInputLayout.class);
    target.mMaxPriceInputLayout = Utils.findRequiredViewAsType(source, R.id.to_input_layout, "field 'mMaxPriceInputLayout'", TextInputLayout.class);
    // The search views and list views are only stored here; any query handling or adapter setup is
    // left to the target.
    target.mOperatorSearchView = Utils.findRequiredViewAsType(source, R.id.operator_searchview, "field 'mOperatorSearchView'", SearchView.class);
    target.mOperatorListView = Utils.findRequiredViewAsType(source, R.id.operator_listview, "field 'mOperatorListView'", RecyclerView.class);
    target.mAmenitiesListView = Utils.findRequiredViewAsType(source, R.id.amenities_listview, "field 'mAmenitiesListView'", RecyclerView.class);
    target.mPickupSearchView = Utils.findRequiredViewAsType(source, R.id.pickup_searchview, "field 'mPickupSearchView'", SearchView.class);
    target.mPickupListView = Utils.findRequiredViewAsType(source, R.id.pickup_listview, "field 'mPickupListView'", RecyclerView.class);
    target.mDropSearchView = Utils.findRequiredViewAsType(source, R.id.dropoff_searchview, "field 'mDropSearchView'", SearchView.class);
    target.mDropOffListView = Utils.findRequiredViewAsType(source, R.id.dropoff_listview, "field 'mDropOffListView'", RecyclerView.class);
    // Each checkbox is found once as a plain View and then cast for the target's field; the uncast
    // reference is the one kept for unbind.
    view = Utils.findRequiredView(source, R.id.seater_checkbox, "field 'mSeaterCheckbox' and method 'onSeaterCheckedChanged'");
    target.mSeaterCheckbox = Utils.castView(view, R.id.seater_checkbox, "field 'mSeaterCheckbox'", AppCompatCheckBox.class);
    view7f0a0492 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The isChecked argument is dropped, so onSeaterCheckedChanged must read the checkbox
        // state itself; it also runs when code calls setChecked, not only on taps.
        target.onSeaterCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleeper_checkbox, "field 'mSleeperCheckbox' and method 'onSleeperCheckedChanged'");
    target.mSleeperCheckbox = Utils.castView(view, R.id.sleeper_checkbox, "field 'mSleeperCheckbox'", AppCompatCheckBox.class);
    view7f0a04b7 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Same pattern as the seater checkbox: the handler gets no arguments and also fires on
        // programmatic state changes.
        target.onSleeperCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_checkbox, "field 'mAcCheckbox' and method 'onAcCheckedChanged'");
    target.mAcCheckbox = Utils.castView(view, R.id.ac_checkbox, "field 'mAcCheckbox'", AppCompatCheckBox.class);
    view7f0a0009 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onAcCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_ac_checkbox, "field 'mNonAcCheckbox' and method 'onNAcCheckedChanged'");
    target.mNonAcCheckbox = Utils.castView(view, R.id.non_ac_checkbox, "field 'mNonAcCheckbox'", AppCompatCheckBox.class);
    view7f0a0341 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The target method name must match exactly, since the call is written out here; renaming
        // it in the target breaks compilation of this class.
        target.onNAcCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.volvo_checkbox, "field 'mVolvoCheckbox' and method 'onVolvoCheckedChanged'");
    target.mVolvoCheckbox = Utils.castView(view, R.id.volvo_checkbox, "field 'mVolvoCheckbox'", AppCompatCheckBox.class);
    view7f0a0597 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onVolvoCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_volvo_checkbox, "field 'mNonVolvoCheckbox' and method 'onNonVolvoCheckedChanged'");
    target.mNonVolvoCheckbox = Utils.castView(view, R.id.non_volvo_checkbox, "field 'mNonVolvoCheckbox'", AppCompatCheckBox.class);
    view7f0a0342 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onNonVolvoCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.mticket_checkbox, "field 'mMTicketCheckbox' and method 'onMticketCheckedChanged'");
    target.mMTicketCheckbox = Utils.castView(view, R.id.mticket_checkbox, "field 'mMTicketCheckbox'", AppCompatCheckBox.class);
    view7f0a031f = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onMticketCheckedChanged();
      }
    });
    // Despite its name, onDealsClick is bound to checked-state changes, so it runs on setChecked
    // calls as well as on taps.
    view = Utils.findRequiredView(source, R.id.deals_check_box, "field 'mDealsCheckbox' and method 'onDealsClick'");
    target.mDealsCheckbox = Utils.castView(view, R.id.deals_check_box, "field 'mDealsCheckbox'", AppCompatCheckBox.class);
    view7f0a0176 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onDealsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.surity_filter, "field 'mSurityCheckbox' and method 'onSurityCheckedChange'");
    target.mSurityCheckbox = Utils.castView(view, R.id.surity_filter, "field 'mSurityCheckbox'", AppCompatCheckBox.class);
    view7f0a04ec = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSurityCheckedChange();
      }
    });
    // The checkbox is bound with a listener, while its covidFilterLayout container, bound further
    // down, only gets a field.
    view = Utils.findRequiredView(source, R.id.covid_filter, "field 'mCovidCheckBox' and method 'onCovidCheckedChange'");
    target.mCovidCheckBox = Utils.castView(view, R.id.covid_filter, "field 'mCovidCheckBox'", AppCompatCheckBox.class);
    view7f0a015b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCovidCheckedChange();
      }
    });
    // The views from here up to flexi_filter have no handlers and are only stored, so unbind only
    // clears their fields.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mItemCount = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mItemCount'", AppCompatTextView.class);
    // The three time-of-day layouts and their text views are only stored; anything they show is
    // set by the target.
    target.morningLayout = Utils.findRequiredViewAsType(source, R.id.morning_layout, "field 'morningLayout'", LinearLayout.class);
    target.afterNoonLayout = Utils.findRequiredViewAsType(source, R.id.after_noon_layout, "field 'afterNoonLayout'", LinearLayout.class);
    target.eveningLayout = Utils.findRequiredViewAsType(source, R.id.evening_layout, "field 'eveningLayout'", LinearLayout.class);
    target.morningText = Utils.findRequiredViewAsType(source, R.id.morning_text, "field 'morningText'", TextView.class);
    target.morningTimeText = Utils.findRequiredViewAsType(source, R.id.morning_time, "field 'morningTimeText'", TextView.class);
    target.noonText = Utils.findRequiredViewAsType(source, R.id.noon_text, "field 'noonText'", TextView.class);
    target.noonTime = Utils.findRequiredViewAsType(source, R.id.noon_time, "field 'noonTime'", TextView.class);
    target.eveningText = Utils.findRequiredViewAsType(source, R.id.evening_text, "field 'eveningText'", TextView.class);
    target.eveningTime = Utils.findRequiredViewAsType(source, R.id.evening_time, "field 'eveningTime'", TextView.class);
    // Like the other checkboxes, onFlexiClicked and onGPSClicked react to checked-state changes,
    // despite their names.
    view = Utils.findRequiredView(source, R.id.flexi_filter, "field 'flexiFilter' and method 'onFlexiClicked'");
    target.flexiFilter = Utils.castView(view, R.id.flexi_filter, "field 'flexiFilter'", AppCompatCheckBox.class);
    view7f0a0200 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onFlexiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_filter, "field 'gpsFilter' and method 'onGPSClicked'");
    target.gpsFilter = Utils.castView(view, R.id.gps_filter, "field 'gpsFilter'", AppCompatCheckBox.class);
    view7f0a022d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onGPSClicked();
      }
    });
    target.covidFilterLayout = Utils.findRequiredViewAsType(source, R.id.covid_filter_layout, "field 'covidFilterLayout'", LinearLayout.class);
    // The back button and the title rows below bind only a handler, so the target has no field for
    // them and this object's view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    view7f0a008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    // Each section title is a separate click target from the section container view bound above.
    view = Utils.findRequiredView(source, R.id.price_range_title, "method 'onPriceRangeClick'");
    view7f0a0411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPriceRangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.operator_title, "method 'onOperatorClick'");
    view7f0a0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOperatorClick();
      }
    });
    // Calls the target method exactly as it is named there, so a rename in the target must be
    // copied here.
    view = Utils.findRequiredView(source, R.id.pickup_title, "method 'onPickuoClick'");
    view7f0a03f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPickuoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.amenities_title, "method 'onAmenitiesClick'");
    view7f0a0063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAmenitiesClick();
      }
    });
    // Apply and reset are debounced like the other click rows, so a tap that follows another too
    // closely is ignored.
    view = Utils.findRequiredView(source, R.id.apply_filter_button, "method 'onApplyFilterClicked'");
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onApplyFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_button, "method 'onResetFilterClicked'");
    view7f0a044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetFilterClicked();
      }
    });
  }

  /**
   * Can run only once: the first call clears this.target, and a second call throws
   * IllegalStateException without touching any views.
   */
  @Override
  public void unbind() {
    // Copied to a local so that this.target can be cleared first, while the local is still used to
    // clear the target's fields.
    BusSrpFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields lets the views be freed even if the target lives on; target
    // code that reads these fields after unbind gets null.
    target.mPriceRangeView = null;
    target.mOperatorView = null;
    target.mPickupView = null;
    target.mDropoffView = null;
    target.mPriceRangeIcon = null;
    target.mOperatorIcon = null;
    target.mAmenitiesIcon = null;
    target.mPickupIcon = null;
    target.mDropoffIcon = null;
    target.mPriceRangeSubTitle = null;
    target.mOperatorSubTitle = null;
    target.mAmenitiesSubTitle = null;
    target.mPickupSubTitle = null;
    target.mDropoffTitle = null;
    target.mDropoffSubTitle = null;
    target.mPriceRangeLabel = null;
    target.mMinPriceInput = null;
    target.mMaxPriceInput = null;
    target.mMinPriceInputLayout = null;
    target.mMaxPriceInputLayout = null;
    target.mOperatorSearchView = null;
    target.mOperatorListView = null;
    target.mAmenitiesListView = null;
    target.mPickupSearchView = null;
    target.mPickupListView = null;
    target.mDropSearchView = null;
    target.mDropOffListView = null;
    target.mSeaterCheckbox = null;
    target.mSleeperCheckbox = null;
    target.mAcCheckbox = null;
    target.mNonAcCheckbox = null;
    target.mVolvoCheckbox = null;
    target.mNonVolvoCheckbox = null;
    target.mMTicketCheckbox = null;
    target.mDealsCheckbox = null;
    target.mSurityCheckbox = null;
    target.mCovidCheckBox = null;
    target.mScrollView = null;
    target.mItemCount = null;
    target.morningLayout = null;
    target.afterNoonLayout = null;
    target.eveningLayout = null;
    target.morningText = null;
    target.morningTimeText = null;
    target.noonText = null;
    target.noonTime = null;
    target.eveningText = null;
    target.eveningTime = null;
    target.flexiFilter = null;
    target.gpsFilter = null;
    target.covidFilterLayout = null;

    // Listeners are removed after the target's fields are cleared; this still works because these
    // view fields are separate references that the lines above do not touch. Removing each
    // listener drops the anonymous handler that holds the target.
    view7f0a01aa.setOnClickListener(null);
    view7f0a01aa = null;
    ((CompoundButton) view7f0a0492).setOnCheckedChangeListener(null);
    view7f0a0492 = null;
    ((CompoundButton) view7f0a04b7).setOnCheckedChangeListener(null);
    view7f0a04b7 = null;
    ((CompoundButton) view7f0a0009).setOnCheckedChangeListener(null);
    view7f0a0009 = null;
    ((CompoundButton) view7f0a0341).setOnCheckedChangeListener(null);
    view7f0a0341 = null;
    ((CompoundButton) view7f0a0597).setOnCheckedChangeListener(null);
    view7f0a0597 = null;
    ((CompoundButton) view7f0a0342).setOnCheckedChangeListener(null);
    view7f0a0342 = null;
    ((CompoundButton) view7f0a031f).setOnCheckedChangeListener(null);
    view7f0a031f = null;
    ((CompoundButton) view7f0a0176).setOnCheckedChangeListener(null);
    view7f0a0176 = null;
    ((CompoundButton) view7f0a04ec).setOnCheckedChangeListener(null);
    view7f0a04ec = null;
    ((CompoundButton) view7f0a015b).setOnCheckedChangeListener(null);
    view7f0a015b = null;
    ((CompoundButton) view7f0a0200).setOnCheckedChangeListener(null);
    view7f0a0200 = null;
    ((CompoundButton) view7f0a022d).setOnCheckedChangeListener(null);
    view7f0a022d = null;
    // The click rows are cleared with setOnClickListener(null), while the checkboxes above need
    // the CompoundButton cast to clear their checked-change listener; each kind must match how the
    // view was bound in the constructor.
    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
    view7f0a0411.setOnClickListener(null);
    view7f0a0411 = null;
    view7f0a0374.setOnClickListener(null);
    view7f0a0374 = null;
    view7f0a03f5.setOnClickListener(null);
    view7f0a03f5 = null;
    view7f0a0063.setOnClickListener(null);
    view7f0a0063 = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
    // Last pair: any new listener bound in the constructor needs a matching pair here, or its
    // handler keeps the target reachable.
    view7f0a044d.setOnClickListener(null);
    view7f0a044d = null;
  }
}
