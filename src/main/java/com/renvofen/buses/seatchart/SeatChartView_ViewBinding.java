/*
 * Binds the views of a seat-chart layout to the fields of a SeatChartView and sends their clicks
 * to its handler methods, then undoes both. The constructor first lets ProgressView_ViewBinding
 * bind its own share from the same root view. It then looks up each view by resource id, casting
 * it where the target field has a narrower type, and attaches debounced click listeners to
 * thirteen views. Those clickable views are also kept in private fields here, so that unbind can
 * still reach them to detach the listeners after it has nulled the target's fields. unbind works
 * once per instance; a second call throws.
 */
package com.renvofen.buses.seatchart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;
import com.renvofen.utils.ProgressButton;

public class SeatChartView_ViewBinding extends ProgressView_ViewBinding {
  /**
   * The bound SeatChartView. It is non-null from construction until unbind, and null afterwards,
   * which is how unbind detects a repeated call.
   */
  private SeatChartView target;

  /**
   * Each private View field below holds a view that received a click listener. Some of them, such
   * as the back buttons, have no field on the target, so these fields are the only references
   * unbind has for removing their listeners.
   */
  private View scrimView;

  private View proceedButtonView;

  private View nextButtonView;

  private View prevButtonView;

  private View trustScoreHeaderView;

  private View trustShieldView;

  private View covidShieldView;

  private View seatLegendBackView;

  private View trustScoreBackButtonView;

  private View policyBackButtonView;

  private View amenityBackButtonView;

  private View covidSafeBackButtonView;

  private View backButtonView;

  public SeatChartView_ViewBinding(SeatChartView target, View source) {
    // Runs first so the base binding sets its fields before this class binds the rest.
    super(target, source);

    this.target = target;

    // A scratch variable reused for every view that needs both a field and a listener, or only a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, and uses the quoted description in the message. Every id below must therefore
    // exist in the layout.
    target.mTitleView3 = Utils.findRequiredViewAsType(source, R.id.journey_date, "field 'mTitleView3'", TextView.class);
    target.mFareTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mFareTabLayout'", TabLayout.class);
    target.infoTabLayout = Utils.findRequiredViewAsType(source, R.id.info_tab_layout, "field 'infoTabLayout'", TabLayout.class);
    target.vgInfoContainer = Utils.findRequiredViewAsType(source, R.id.vg_info_container, "field 'vgInfoContainer'", ViewGroup.class);
    // The description names both the field and the handler, since this one view serves as each.
    view = Utils.findRequiredView(source, R.id.view_scrim, "field 'viewScrim' and method 'seatLegendBack'");
    target.viewScrim = view;
    scrimView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The scrim shares this handler with five back buttons bound further down, so tapping it
        // acts like any of those back buttons.
        target.seatLegendBack();
      }
    });
    target.mMainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mSeatViewPager = Utils.findRequiredViewAsType(source, R.id.seat_chart_viewpager, "field 'mSeatViewPager'", ViewPager.class);
    target.mSeatTapLabel = Utils.findRequiredViewAsType(source, R.id.disabled_button, "field 'mSeatTapLabel'", ProgressButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_to_proceed, "field 'tabLayout'", LinearLayout.class);
    target.mButtonLayout = Utils.findRequiredView(source, R.id.proceed_button_layout, "field 'mButtonLayout'");
    // The untyped lookup is kept for the listener, and castView gives the target a Button-typed
    // reference to the same object. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.proceed_button, "field 'mProceedButton' and method 'proceedClick'");
    target.mProceedButton = Utils.castView(view, R.id.proceed_button, "field 'mProceedButton'", Button.class);
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedClick();
      }
    });
    // The next and previous buttons must be FloatingActionButtons in the layout, or the cast
    // throws.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onNextClick'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", FloatingActionButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_button, "field 'mPrevButton' and method 'onPrevClick'");
    target.mPrevButton = Utils.castView(view, R.id.prev_button, "field 'mPrevButton'", FloatingActionButton.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    // The views from here down to tvTravelMeasure are bound as fields only, with no click
    // handling.
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_bus_image, "field 'mEmptyImage'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_policy, "field 'recyclerView'", RecyclerView.class);
    target.amenityRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_amenity, "field 'amenityRecyclerview'", RecyclerView.class);
    target.amenityLayout = Utils.findRequiredViewAsType(source, R.id.amenity_layout, "field 'amenityLayout'", LinearLayout.class);
    target.policyLayout = Utils.findRequiredViewAsType(source, R.id.policy_layout, "field 'policyLayout'", LinearLayout.class);
    target.seatLegendLayout = Utils.findRequiredViewAsType(source, R.id.seat_legend, "field 'seatLegendLayout'", LinearLayout.class);
    target.trustScoreLayout = Utils.findRequiredViewAsType(source, R.id.trust_score_layout, "field 'trustScoreLayout'", LinearLayout.class);
    target.busType = Utils.findRequiredViewAsType(source, R.id.bus_type, "field 'busType'", TextView.class);
    target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorName'", TextView.class);
    target.savedMoneyText = Utils.findRequiredViewAsType(source, R.id.saved_money_text, "field 'savedMoneyText'", TextView.class);
    target.fareText = Utils.findRequiredViewAsType(source, R.id.fare, "field 'fareText'", TextView.class);
    target.oldFare = Utils.findRequiredViewAsType(source, R.id.old_fare, "field 'oldFare'", TextView.class);
    target.surityDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.vg_surity_description_container, "field 'surityDescriptionContainer'", ViewGroup.class);
    target.surityLayout = Utils.findRequiredViewAsType(source, R.id.surity_layout, "field 'surityLayout'", ViewGroup.class);
    target.surityLineDivider = Utils.findRequiredView(source, R.id.view_surity, "field 'surityLineDivider'");
    target.trustScoreBar = Utils.findRequiredViewAsType(source, R.id.trust_score, "field 'trustScoreBar'", ProgressBar.class);
    target.trustScore = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'trustScore'", TextView.class);
    // The header and the shield below are two separate views that both call trustThumbClick, so
    // either one opens the same action.
    view = Utils.findRequiredView(source, R.id.trust_score_thumb, "field 'trustScoreHeader' and method 'trustThumbClick'");
    target.trustScoreHeader = Utils.castView(view, R.id.trust_score_thumb, "field 'trustScoreHeader'", TextView.class);
    trustScoreHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trustThumbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.trust_shield, "field 'trustShield' and method 'trustThumbClick'");
    target.trustShield = Utils.castView(view, R.id.trust_shield, "field 'trustShield'", TextView.class);
    trustShieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trustThumbClick();
      }
    });
    // The layout view under this id must be an ImageView or a subclass of it, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_covid_sheild, "field 'covidSheild' and method 'covidSheildClick'");
    target.covidSheild = Utils.castView(view, R.id.tv_covid_sheild, "field 'covidSheild'", ImageView.class);
    covidShieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.covidSheildClick();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.line_divider, "field 'divider'");
    target.covidSafeLayout = Utils.findRequiredViewAsType(source, R.id.covid_safe_layout, "field 'covidSafeLayout'", LinearLayout.class);
    target.llOpMeasure = Utils.findRequiredViewAsType(source, R.id.ll_opmeasure, "field 'llOpMeasure'", LinearLayout.class);
    target.llTravelMeasure = Utils.findRequiredViewAsType(source, R.id.ll_travelmeasure, "field 'llTravelMeasure'", LinearLayout.class);
    target.tvOpMeasure = Utils.findRequiredViewAsType(source, R.id.tv_op_measure, "field 'tvOpMeasure'", TextView.class);
    target.tvTravelMeasure = Utils.findRequiredViewAsType(source, R.id.tv_travel_measure, "field 'tvTravelMeasure'", TextView.class);
    // From here on, views are bound only for clicks. The target holds no field for them, so they
    // are kept solely in this binding's fields.
    view = Utils.findRequiredView(source, R.id.seat_legend_back, "method 'seatLegendBack'");
    seatLegendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatLegendBack();
      }
    });
    // The trust score, policy, amenity and covid-safe back buttons all call seatLegendBack, the
    // same handler as the scrim and the seat legend back view.
    view = Utils.findRequiredView(source, R.id.trust_score_back_button, "method 'seatLegendBack'");
    trustScoreBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatLegendBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_back_button, "method 'seatLegendBack'");
    policyBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatLegendBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.amenity_back_button, "method 'seatLegendBack'");
    amenityBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatLegendBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.covid_safe_back_button, "method 'seatLegendBack'");
    covidSafeBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seatLegendBack();
      }
    });
    // back_button is the only one of these back views with its own handler, onBackButtonClick.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before the check, because the field is nulled before the
    // target's views are cleared.
    SeatChartView target = this.target;
    // Guards against a second unbind. After the first call the field is null, and the view fields
    // below would be null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later call fail at the guard above rather than partway
    // through.
    this.target = null;

    // Drops every field reference set in the constructor. After this, the target no longer holds
    // the view hierarchy.
    target.mTitleView3 = null;
    target.mFareTabLayout = null;
    target.infoTabLayout = null;
    target.vgInfoContainer = null;
    target.viewScrim = null;
    target.mMainLayout = null;
    target.mSeatViewPager = null;
    target.mSeatTapLabel = null;
    target.tabLayout = null;
    target.mButtonLayout = null;
    target.mProceedButton = null;
    target.mNextButton = null;
    target.mPrevButton = null;
    target.mEmptyImage = null;
    target.recyclerView = null;
    target.amenityRecyclerview = null;
    target.amenityLayout = null;
    target.policyLayout = null;
    target.seatLegendLayout = null;
    target.trustScoreLayout = null;
    target.busType = null;
    target.operatorName = null;
    target.savedMoneyText = null;
    target.fareText = null;
    target.oldFare = null;
    target.surityDescriptionContainer = null;
    target.surityLayout = null;
    target.surityLineDivider = null;
    target.trustScoreBar = null;
    target.trustScore = null;
    target.trustScoreHeader = null;
    target.trustShield = null;
    target.covidSheild = null;
    target.divider = null;
    target.covidSafeLayout = null;
    target.llOpMeasure = null;
    target.llTravelMeasure = null;
    target.tvOpMeasure = null;
    target.tvTravelMeasure = null;

    // The anonymous listeners capture the target, so removing them stops each view from holding
    // the target. The listeners must be removed before the local fields are nulled, because those
    // fields are the only remaining handles on some of these views.
    scrimView.setOnClickListener(null);
    scrimView = null;
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    trustScoreHeaderView.setOnClickListener(null);
    trustScoreHeaderView = null;
    trustShieldView.setOnClickListener(null);
    trustShieldView = null;
    covidShieldView.setOnClickListener(null);
    covidShieldView = null;
    seatLegendBackView.setOnClickListener(null);
    seatLegendBackView = null;
    trustScoreBackButtonView.setOnClickListener(null);
    trustScoreBackButtonView = null;
    policyBackButtonView.setOnClickListener(null);
    policyBackButtonView = null;
    amenityBackButtonView.setOnClickListener(null);
    amenityBackButtonView = null;
    covidSafeBackButtonView.setOnClickListener(null);
    covidSafeBackButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Runs last, the reverse of the constructor order, so the base binding clears its fields after
    // this class has finished.
    super.unbind();
  }
}
