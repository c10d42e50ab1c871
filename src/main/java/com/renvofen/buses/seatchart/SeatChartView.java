/*
 * Builds the seat chart screen from the presenter's calls, turning them into changes to
 * visibility, text and tabs. User actions leave as CoreEvents through
 * AppModule.getmModule().dispatchEvent rather than as direct callbacks. onInflate must run before
 * anything else, because it binds every @BindView field and attaches the listeners for the info
 * tabs, fare tabs, deck pager and tap label. The info TabLayout is shared state: tab 2 is the
 * resting tab that several handlers go back to, and showSurity and showCovidSafe remove tabs, so
 * later lookups by index depend on how many tabs remain. updateFareAndSeatDetail sums the selected
 * seats to drive the fare footer.
 */
package com.renvofen.buses.seatchart;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;
import com.renvofen.utils.UtilMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * mView, mViewState and the loading and error widgets used below are not declared here, so they
 * come from the ProgressView chain. The type parameters tie this view to SeatChartViewState and
 * SeatChartVO.
 */
public class SeatChartView extends ProgressView<SeatChartViewState, SeatChartVO> {
    @BindView(R.id.main_layout)
    View mMainLayout;

    @BindView(R.id.journey_date)
    TextView mTitleView3;

    @BindView(R.id.next_button)
    FloatingActionButton mNextButton;

    @BindView(R.id.prev_button)
    FloatingActionButton mPrevButton;

    @BindView(R.id.proceed_button)
    Button mProceedButton;

    @BindView(R.id.disabled_button)
    ProgressButton mSeatTapLabel;

    @BindView(R.id.seat_chart_viewpager)
    ViewPager mSeatViewPager;

    @BindView(R.id.proceed_button_layout)
    View mButtonLayout;

    @BindView(R.id.tab_layout)
    TabLayout mFareTabLayout;

    /**
     * updateFareTabs sets this to true only when it was given more than one fare. isVisibleLayout
     * reads it to decide whether to bring the fare tabs back when every info panel is closed.
     */
    boolean fareTabVisible;

    @BindView(R.id.operator_name)
    TextView operatorName;

    @BindView(R.id.fare)
    TextView fareText;

    @BindView(R.id.empty_bus_image)
    AppCompatImageView mEmptyImage;

    @BindView(R.id.info_tab_layout)
    TabLayout infoTabLayout;

    @BindView(R.id.recyclerview_amenity)
    RecyclerView amenityRecyclerview;

    @BindView(R.id.amenity_layout)
    LinearLayout amenityLayout;

    @BindView(R.id.bus_type)
    TextView busType;

    @BindView(R.id.trust_shield)
    TextView trustShield;

    @BindView(R.id.seat_legend)
    LinearLayout seatLegendLayout;

    @BindView(R.id.policy_layout)
    LinearLayout policyLayout;

    @BindView(R.id.recyclerview_policy)
    RecyclerView recyclerView;

    @BindView(R.id.trust_score_layout)
    LinearLayout trustScoreLayout;

    @BindView(R.id.trust_score)
    ProgressBar trustScoreBar;

    @BindView(R.id.trust_score_thumb)
    TextView trustScoreHeader;

    @BindView(R.id.counter_text)
    TextView trustScore;

    @BindView(R.id.vg_info_container)
    ViewGroup vgInfoContainer;

    @BindView(R.id.line_divider)
    View divider;

    @BindView(R.id.surity_layout)
    ViewGroup surityLayout;

    @BindView(R.id.vg_surity_description_container)
    ViewGroup surityDescriptionContainer;

    @BindView(R.id.view_surity)
    View surityLineDivider;

    @BindView(R.id.view_scrim)
    View viewScrim;

    @BindView(R.id.old_fare)
    TextView oldFare;

    @BindView(R.id.saved_money_text)
    TextView savedMoneyText;

    @BindView(R.id.tab_to_proceed)
    LinearLayout tabLayout;

    @BindView(R.id.covid_safe_layout)
    LinearLayout covidSafeLayout;

    @BindView(R.id.tv_covid_sheild)
    ImageView covidSheild;

    @BindView(R.id.ll_opmeasure)
    LinearLayout llOpMeasure;

    @BindView(R.id.ll_travelmeasure)
    LinearLayout llTravelMeasure;

    @BindView(R.id.tv_op_measure)
    TextView tvOpMeasure;

    @BindView(R.id.tv_travel_measure)
    TextView tvTravelMeasure;

    /**
     * Holds the score last passed to showSurity, so isVisibleLayout can refill the trust score
     * panel when it opens.
     */
    int trustScoreValue;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_seat_chart;
    }

    @Override
    protected String getRetryEventName() {
        return "LOAD_BUS_SEAT_CHART_EVENT";
    }

    void showTitle(String opeatorNameText, String journey) {
        operatorName.setText(opeatorNameText);
        mTitleView3.setText(journey);
    }

    /**
     * The score header shows only for a positive score, while the shield and divider follow their
     * own flag. The score is stored for later use, and the trust tab is dropped when there is no
     * positive score.
     */
    void showSurity(boolean showTrustShield, int trustScore, boolean showTopPicks) {
        trustScoreHeader.setVisibility(trustScore > 0 ? View.VISIBLE : View.GONE);
        trustScoreHeader.setText(String.valueOf(trustScore) + "%");
        trustShield.setVisibility(showTrustShield ? View.VISIBLE : View.GONE);
        divider.setVisibility(showTrustShield ? View.VISIBLE : View.GONE);
        trustScoreValue = trustScore;
        try {
            // With no positive score, the last tab is removed: index 5 when there are six tabs, or
            // index 4 when there are five and top picks are off. For example, a score of 0 with
            // five tabs and showTopPicks true removes nothing. Any exception from the tab layout
            // is logged, not rethrown.
            if (trustScore <= 0 && infoTabLayout.getTabCount() == 6) {
                infoTabLayout.removeTabAt(5);
            } else if (trustScore <= 0 && !showTopPicks && infoTabLayout.getTabCount() == 5) {
                infoTabLayout.removeTabAt(4);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * When the covid flag is off, tab 3 is removed and the tabs after it move down by one, which
     * changes the indexes trustThumbClick relies on. Exceptions from the tab layout are logged.
     */
    void showCovidSafe(boolean showCovidSafe, boolean b) {
        try {
            covidSheild.setVisibility(showCovidSafe ? View.VISIBLE : View.GONE);
            if (!showCovidSafe) {
                infoTabLayout.removeTabAt(3);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    void setAdapter(PolicyAdapter adapter) {
        // Policies are shown as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        recyclerView.setAdapter(adapter);
    }

    void setAmenityAdapter(AmenityAdapter AmenityAdapter) {
        // Amenities are laid out in a grid, two to a row.
        amenityRecyclerview.setLayoutManager(new GridLayoutManager(getView().getContext(), 2));
        amenityRecyclerview.setAdapter(AmenityAdapter);
    }

    void amenityBusType(String type) {
        busType.setText(type);
    }

    /**
     * The three surity views share one flag. The progress bar takes the score as it is, and the
     * text shows the same number followed by a percent sign.
     */
    void setTrustScoreLayout(boolean showTrustScore, int trustScore) {
        surityLayout.setVisibility(showTrustScore ? View.VISIBLE : View.GONE);
        surityDescriptionContainer.setVisibility(showTrustScore ? View.VISIBLE : View.GONE);
        surityLineDivider.setVisibility(showTrustScore ? View.VISIBLE : View.GONE);

        trustScoreBar.setProgress(trustScore);
        this.trustScore.setText(String.valueOf(trustScore) + "%");
    }

    /**
     * Builds one bulleted line for each measure. The whole covid layout is hidden only when both
     * lists are null; an empty or null single list hides only its own section. For example,
     * operator measures [A, B] give " • A\n • B\n".
     */
    public void handleCovidViews(List<String> mOperatorMeasures, List<String> mTravelMeasures) {
        if(mOperatorMeasures == null && mTravelMeasures == null) {
            llOpMeasure.setVisibility(View.GONE);
            llTravelMeasure.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.GONE);
        } else {
            String bullet = " • ";
            String newLine = "\n";

            String operatorMeasures = "";
            String travelMeasures = "";

            if( mOperatorMeasures != null && mOperatorMeasures.size() > 0) {
                llOpMeasure.setVisibility(View.VISIBLE);
                for(String m: mOperatorMeasures) {
                    operatorMeasures += bullet + m + newLine;
                }
                tvOpMeasure.setText(operatorMeasures);
            } else {
                llOpMeasure.setVisibility(View.GONE);
            }

            if(mTravelMeasures != null && mTravelMeasures.size() > 0) {
                llTravelMeasure.setVisibility(View.VISIBLE);
                for(String m : mTravelMeasures) {
                    travelMeasures += bullet + m + newLine;
                }
                tvTravelMeasure.setText(travelMeasures);
            } else {
                llTravelMeasure.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows at most one info panel, tested in the order amenity, policy, legend, trust score,
     * covid, so when several flags are true the first one wins. The scrim is visible whenever any
     * flag is true.
     */
    void isVisibleLayout(boolean isVisibleAmenityLayout, boolean isVisiblePolicyLayout, boolean covidVisible, boolean isVisibleSeatLegendLayout, boolean isVisibleTrustScoreLayout) {
        Transition transition = new Slide(Gravity.TOP);
        transition.setDuration(300);
        transition.addTarget(amenityLayout);
        transition.addTarget(seatLegendLayout);
        transition.addTarget(policyLayout);
        transition.addTarget(trustScoreLayout);
        transition.addTarget(covidSafeLayout);
        Transition scrimTransition = new Fade();
        scrimTransition.setDuration(600);
        scrimTransition.addTarget(viewScrim);
        // The delayed transition has to start before the visibility changes below so that they
        // animate: the panels slide in from the top over 300 ms and the scrim fades over 600 ms.
        TransitionManager.beginDelayedTransition(vgInfoContainer, new TransitionSet().addTransition(transition).addTransition(scrimTransition));
        if (isVisibleAmenityLayout || isVisiblePolicyLayout || isVisibleSeatLegendLayout || isVisibleTrustScoreLayout || covidVisible) {
            viewScrim.setVisibility(View.VISIBLE);
        } else {
            viewScrim.setVisibility(View.GONE);
        }

        if (isVisibleAmenityLayout) {
            policyLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            amenityLayout.setVisibility(View.VISIBLE);
            trustScoreLayout.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.GONE);
        } else if (isVisiblePolicyLayout) {
            seatLegendLayout.setVisibility(View.GONE);
            amenityLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.VISIBLE);
            trustScoreLayout.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.GONE);
        } else if (isVisibleSeatLegendLayout) {
            amenityLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.VISIBLE);
            trustScoreLayout.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.GONE);
        } else if (isVisibleTrustScoreLayout) {
            amenityLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            trustScoreLayout.setVisibility(View.VISIBLE);
            covidSafeLayout.setVisibility(View.GONE);
            // Fills the surity views with the score that showSurity stored.
            setTrustScoreLayout(isVisibleTrustScoreLayout, trustScoreValue);
        } else if( covidVisible) {
            amenityLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
            seatLegendLayout.setVisibility(View.GONE);
            trustScoreLayout.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.VISIBLE);
        } else {
            // With every panel closed, the fare tabs come back only if updateFareTabs last found
            // more than one fare.
            if (fareTabVisible) {
                mFareTabLayout.setVisibility(View.VISIBLE);
            } else {
                mFareTabLayout.setVisibility(View.GONE);
            }
            seatLegendLayout.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
            amenityLayout.setVisibility(View.GONE);
            trustScoreLayout.setVisibility(View.GONE);
            covidSafeLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.trust_score_layout, R.id.trust_score_thumb})
    void trustThumbClick() {
        TabLayout.Tab tab;
        // The trust tab is the last tab: index 5 when there are six tabs, otherwise index 4.
        // Tapping while it is already selected switches back to tab 2.
        if (infoTabLayout.getTabCount() == 6) {
            tab = infoTabLayout.getTabAt(5);
        } else {
            tab = infoTabLayout.getTabAt(4);
        }
        if (tab != null) {
            if (tab.isSelected()) {
                infoTabLayout.getTabAt(2).select();
            } else {
                tab.select();
            }
        }
    }

    @OnClick(R.id.tv_covid_sheild)
    void covidSheildClick() {
        TabLayout.Tab tab;
        // The covid tab is looked up at a fixed index of 3. It toggles the same way: tapping while
        // it is selected returns to tab 2.
        tab = infoTabLayout.getTabAt(3);

        if (tab != null) {
            if (tab.isSelected()) {
                infoTabLayout.getTabAt(2).select();
            } else {
                tab.select();
            }
        }
    }

    /**
     * The tabs are shown only for two or more fares; otherwise they are hidden. They are rebuilt
     * from scratch each time: an "all" tab tagged DEFAULT, then one tab for each non-zero fare,
     * tagged with that fare as a string. For example, [0, 500, 700] gives three tabs tagged
     * DEFAULT, "500" and "700".
     */
    void updateFareTabs(List<Integer> fares) {
        if (fares.size() > 1) {
            mFareTabLayout.setVisibility(View.VISIBLE);
            mFareTabLayout.removeAllTabs();

            //Adding First Tab Manually.
            TabLayout.Tab tabCustom = mFareTabLayout.newTab();
            tabCustom.setText(R.string.label_all);
            tabCustom.setTag("DEFAULT");
            tabCustom.select();
            mFareTabLayout.addTab(tabCustom);

            //Set Fares In Tab
            String rupee = mView.getContext().getString(R.string.label_rupee);
            for (Integer fare : fares) {
                if (fare != 0) {
                    TabLayout.Tab tab = mFareTabLayout.newTab();
                    tab.setText(rupee + UtilMethods.getFormattedFare(fare));
                    tab.setTag(fare + "");
                    mFareTabLayout.addTab(tab);
                }
            }
            // isVisibleLayout reads this flag later to restore the tabs.
            fareTabVisible = true;
        } else {
            mFareTabLayout.setVisibility(View.GONE);
            fareTabVisible = false;
        }
    }

    void setFareTabInvisible() {
        mFareTabLayout.setVisibility(View.GONE);
    }

    void setInfoTabLayoutInvisible() {
        infoTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initializeViewState() {
        mViewState = new SeatChartViewState();
    }

    @Override
    protected View getContentView() {
        return mMainLayout;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // showLoading and showError hide the fare tabs, so they are made visible again here
        // whatever fareTabVisible holds.
        mFareTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInflate() {
        // Binding must come first, because every listener below uses bound fields.
        ButterKnife.bind(this, mView);

        infoTabLayout.setVisibility(View.VISIBLE);
        // Tab 2 is selected before the listener is attached, so this first selection sends no
        // event.
        infoTabLayout.getTabAt(2).select();
        infoTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sends the position of the selected info tab as the INFO_TAB_SELECTED_EVENT
                // payload.
                int position = tab.getPosition();
                Bundle bundle = new Bundle();
                bundle.putInt("DATA", position);
                CoreEvent fareTabSelectedEvent = new CoreEvent("INFO_TAB_SELECTED_EVENT", bundle);
                AppModule.getmModule().dispatchEvent(fareTabSelectedEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting any tab other than 2 goes back to tab 2 after 100 ms. That selection
                // runs onTabSelected, which sends position 2.
                int position = tab.getPosition();
                if (position == 2) {
                    return;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoTabLayout.getTabAt(2).select();
                    }
                }, 100);

            }
        });

        mFareTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Bundle bundle = new Bundle();
                // The tag is DEFAULT or a fare string set by updateFareTabs. It is cast to String,
                // so fare tabs must carry String tags.
                bundle.putString("DATA", (String) tab.getTag());
                CoreEvent fareTabSelectedEvent = new CoreEvent("SEAT_FARE_TAB_SELECTED_EVENT", bundle);
                AppModule.getmModule().dispatchEvent(fareTabSelectedEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSeatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Arrows show only when the pager has exactly two pages: next on the first deck,
                // previous on the second. Any other page count hides both.
                if (mSeatViewPager.getAdapter().getCount() == 2) {
                    if (position == 0) {
                        mNextButton.show();
                        mPrevButton.hide();
                    } else {
                        mNextButton.hide();
                        mPrevButton.show();
                    }
                } else {
                    mPrevButton.hide();
                    mNextButton.hide();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mSeatTapLabel.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                // The label is disabled until the event is handled. This stops a second proceed
                // event from a double tap. enableProceedButton re-enables this label along with
                // mProceedButton.
                mSeatTapLabel.setEnabled(false);
                CoreEvent event = new CoreEvent("PROCEED_CLICK_FOR_SEATCHART_EVENT", null);
                AppModule.getmModule().dispatchEvent(event);
            }
        });
    }

    @OnClick(R.id.next_button)
    void onNextClick() {
        mSeatViewPager.setCurrentItem(1, true);
    }

    @OnClick(R.id.prev_button)
    void onPrevClick() {
        mSeatViewPager.setCurrentItem(0, true);
    }

    @OnClick({R.id.scrimLayout, R.id.btnShowMoreFacilities, R.id.btnHidePolicy, R.id.btnHideLegend, R.id.btn_hide_lineardata, R.id.btnHide})
    void seatLegendBack() {
        infoTabLayout.getTabAt(2).select();
    }

    @OnClick(R.id.proceed_button)
    void proceedClick() {
        // The button is disabled before dispatching so a double tap sends only one event.
        // enableProceedButton turns it back on.
        mProceedButton.setEnabled(false);
        CoreEvent event = new CoreEvent("PROCEED_CLICK_FOR_SEATCHART_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Re-enables both proceed controls that proceedClick and the tap-label listener disable. They
     * stay disabled until this runs.
     */
    void enableProceedButton() {
        mProceedButton.setEnabled(true);
        mSeatTapLabel.setEnabled(true);
    }

    /**
     * An upper deck means there is a second page, so the next arrow shows first and the previous
     * arrow stays hidden.
     */
    void updateArrows(SeatChartVO seatChartVO) {
        if (seatChartVO.getmUpperDeck() != null) {
            mNextButton.show();
            mPrevButton.hide();
        } else {
            mNextButton.hide();
            mPrevButton.hide();
        }
    }

    @OnClick(R.id.back_button)
    void onBackButtonClick() {
        // Back is sent as an event rather than being handled inside this view.
        CoreEvent event = new CoreEvent("BACK_IN_SEAT_CHART_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCodes) {
        super.showError(errorCodes);
        int color = mView.getContext().getResources().getColor(R.color.colorPrimary);
        if (errorCodes == Constants.ErrorCodes.EMPTY_RESULT) {
            // marks the "no seats available" state so retry goes back instead
            mViewState.mViewState = 5;
            mLoadingTextView.setText(mView.getContext().getString(R.string.message_no_available_seat));
            mRetryButton.setVisibility(View.VISIBLE);
            mRetryButton.setText(R.string.message_choose_from_another_bus);
            mEmptyImage.setVisibility(View.VISIBLE);
            mLoadingImage.setVisibility(View.GONE);

            ImageLoadUtils.loadWith(mView.getContext(), R.drawable.seat_booked, mEmptyImage, R.color.white, R.color.white);

            mLoadingLayout.setBackgroundColor(Color.WHITE);
            // Disabling the text changes how it looks; showLoading turns it back on.
            mLoadingTextView.setEnabled(false);
            mSecondaryTextView.setVisibility(View.GONE);
        } else {
            mEmptyImage.setVisibility(View.GONE);
            mRetryButton.setText(R.string.label_retry);
            mLoadingLayout.setBackgroundColor(color);
        }
        mFareTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Undoes the white background and disabled text that showError's empty-result branch sets,
        // then lets the base class show the loading state.
        int color = mView.getContext().getResources().getColor(R.color.colorPrimary);
        mLoadingLayout.setBackgroundColor(color);
        mLoadingTextView.setEnabled(true);
        super.showLoading();
        mFareTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void retry() {
        // In state 5 the retry button reuses onBackButtonClick and sends BACK_IN_SEAT_CHART_EVENT;
        // every other state uses the base retry.
        if (mViewState.mViewState == 5) {
            onBackButtonClick();
        } else {
            super.retry();
        }
    }

    public void setmSeatViewPagerAdapter(DeckPagerAdapter adapter) {
        mSeatViewPager.setAdapter(adapter);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getView().getContext(), message, Toast.LENGTH_LONG).show();
    }

    public void scrollToDeck(boolean showSecondDeck) {
        // Page 1 holds the second deck and page 0 the first, the same pages the arrow listener
        // uses.
        mSeatViewPager.setCurrentItem(showSecondDeck ? 1 : 0, true);
    }

    /**
     * Sums the base fare, the discounted fare and their difference over every selected seat, and
     * counts the seats by gender. MALE and FEMALE are matched case-insensitively, and any other
     * value is counted separately. A null map counts as no seats, but each seat's getmGender must
     * be non-null.
     */
    public void updateFareAndSeatDetail(HashMap<String, BusSeatVo> busSelectedSeat, boolean tabsVisible) {
        int fare = 0;
        int discountedFare = 0;
        int savedMoney = 0;

        int maleSeat = 0;
        int femaleSeat = 0;
        int notSelected = 0;

        if (busSelectedSeat != null) {
            for (Map.Entry<String, BusSeatVo> selectedSeat : busSelectedSeat.entrySet()) {
                String number = selectedSeat.getKey();
                BusSeatVo seatVo = selectedSeat.getValue();
                if (seatVo.getmGender().equalsIgnoreCase("MALE")) {
                    maleSeat++;
                } else if (seatVo.getmGender().equalsIgnoreCase("FEMALE")) {
                    femaleSeat++;
                } else {
                    notSelected++;
                }
                fare += seatVo.getmBaseFare();
                discountedFare += seatVo.getmDiscountedFare();
                // For example, seats priced 500/450 and 600/600 give fare 1100, discountedFare
                // 1050 and savedMoney 50.
                savedMoney += (seatVo.getmBaseFare() - seatVo.getmDiscountedFare());
            }
        }
        String malename = "";

        String femalename = "";

        if (notSelected > 0) {
            malename = notSelected + " ";
            if (maleSeat > 0)
                malename = malename + ", ";
        }
        if (maleSeat > 0) {
            malename = malename + maleSeat + " ";

        }

        if (notSelected > 0 || maleSeat > 0) {
            if (femaleSeat > 0)
                femalename = femalename + ", " + femaleSeat + " ";
        } else {
            if (femaleSeat > 0) {
                femalename = femalename + femaleSeat + " ";
            }
        }

        if (maleSeat > 0 || femaleSeat > 0 || notSelected > 0) {
            String seatString = mView.getResources().getString(R.string.seat);

            // While tabs are visible, the footer stays in its tap-label form and is enabled now
            // that seats are selected; no fare is shown.
            if (tabsVisible) {
                mButtonLayout.setVisibility(View.GONE);
                mSeatTapLabel.setVisibility(View.VISIBLE);
                mSeatTapLabel.setEnabled(true);
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                // The struck-through base fare and the saved amount show only for a positive
                // saving. The fare shown is always the discounted sum.
                if (savedMoney > 0) {
                    savedMoneyText.setVisibility(View.VISIBLE);
                    savedMoneyText.setText("Saved ₹" + savedMoney + "");
                    oldFare.setVisibility(View.VISIBLE);
                    oldFare.setText("₹" + fare);
                    oldFare.setPaintFlags(oldFare.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    savedMoneyText.setVisibility(View.GONE);
                    oldFare.setVisibility(View.GONE);
                }
                fareText.setText("₹" + discountedFare + "");

                // Switches from the tap label to the fare footer only on the change from no seats
                // to some. Alpha is reset to 1 because the no-seat branch faded it to 0.
                if (mButtonLayout.getVisibility() == View.GONE) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mSeatTapLabel.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                    mButtonLayout.animate().alpha(1f).setDuration(0).start();
                }
            }

        } else {
            // With no seats, the footer fades to transparent at once. The end action then hides it
            // and shows the tap label, disabled. The end action runs later, so it checks
            // mButtonLayout for null first.
            ViewCompat.animate(mButtonLayout)
                    .alpha(0.0f)
                    .setDuration(0)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mButtonLayout != null) {
                                mButtonLayout.setVisibility(View.GONE);
                                mSeatTapLabel.setVisibility(View.VISIBLE);
                                mSeatTapLabel.setEnabled(false);
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();

            savedMoneyText.setVisibility(View.GONE);
            oldFare.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
