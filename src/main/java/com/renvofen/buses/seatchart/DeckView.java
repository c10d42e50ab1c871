/*
 * Renders one bus deck as a grid of seat buttons inside a ScrollView and turns seat taps into
 * app-wide selection events. The owner calls init to inflate and bind the views, then updateView
 * with a deck's data to size and fill the GridLayout, and finally onDestroy to tear everything
 * down. Each seat cell is built by getSeatView, which picks its drawable and enabled state from
 * the seat's sleeper flag, gender, availability and the fare filter held in mSelectedFare. After
 * the grid is filled, a one-shot layout listener scrolls to the first available seat that passes
 * the fare filter.
 */
package com.renvofen.buses.seatchart;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;

public class DeckView implements MVPView {
    View mView;
    /**
     * Fare filter: "DEFAULT" enables every available seat; any other value must be an integer
     * string, which is compared with each seat's discounted fare.
     */
    String mSelectedFare = "DEFAULT";
    @BindView(R.id.deck_title)
    TextView mDeckTitle;
    @BindView(R.id.seat_availability_text)
    TextView mAvailableSeatsText;
    @BindView(R.id.seats_grid_layout)
    GridLayout mSeatGridLayout;

    @BindView(R.id.driver_seat_icon)
    ImageView mDriverSeat;

    Unbinder unbinder;

    /**
     * Grid child index of the first bookable seat, recomputed by updateView and read by the
     * delayed scroll in mLayoutListener.
     */
    int mAvailableChildPosition;

    /**
     * Registered only when updateView finds a bookable seat. It fires on the next layout pass,
     * when child positions are known, and schedules a scroll 400 ms later.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            ((ScrollView) mView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy can set the grid to null before this delayed runnable runs, and
                    // the index may not name a child, so both are checked before scrolling.
                    if (mSeatGridLayout != null && mSeatGridLayout.getChildAt(mAvailableChildPosition) != null) {
                        ((ScrollView) mView).smoothScrollTo(0, mSeatGridLayout.getChildAt(mAvailableChildPosition).getTop());
                    }
                }
            }, 400);

            // Removing the listener after its first call stops later layout passes from scrolling
            // again. removeOnGlobalLayoutListener exists only from API 16, so older devices use
            // the deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSeatGridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                mSeatGridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

        }
    };

    SeatChartActivity mSeatChartActivity;

    public DeckView(SeatChartActivity activity, String fare) {
        mSeatChartActivity = activity;
        mSelectedFare = fare;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        mView = inflater.inflate(R.layout.deck_layout, parent, false);
        // Binding fills the @BindView fields; they are null before this runs and again after
        // unbind in onDestroy.
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // These steps must run before unbind, which sets mSeatGridLayout to null. The listener is
        // removed here as well, in case no layout pass ever fired it.
        mSeatGridLayout.removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSeatGridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        } else {
            mSeatGridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        }
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * maxBokingLimit is only stored for the limit message; whether the limit is reached is asked
     * of the activity on each tap.
     */
    public void updateView(DeckVO deckVO, int maxBokingLimit) {
        setTitle(deckVO.ismShowTitle(), deckVO.ismLowerDeck());
        setAvailabilityText(deckVO.getmAvailableSeats());

        this.maxSeatAllowed = maxBokingLimit;

        // Old cells are cleared so that repeated updates do not stack seats on top of earlier
        // ones.
        mSeatGridLayout.removeAllViews();
        mSeatGridLayout.setColumnCount(deckVO.getmMaxColumns());
        mSeatGridLayout.setRowCount(deckVO.getmMaxRows() + 1);//0,+1 for adding driverSeat

        // The view's context must be an Activity, or the cast below fails.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //available width for seat is 79% of screen available width(padding,margins etc)
        float availableWidthForSeats = displayMetrics.widthPixels * 0.79f;
        // On a screen 1080 px wide, seats get 853.2 px; with 5 columns each icon is 170 px, unless
        // the max_seat_icon_size dimension is smaller.
        int seat_icon_size = (int) (availableWidthForSeats / deckVO.getmMaxColumns());
        seat_icon_size = (int) Math.min(mView.getContext().getResources().getDimension(R.dimen.max_seat_icon_size), seat_icon_size);

        // The cast requires the grid's parent to be a LinearLayout. The width set here is
        // provisional and is set again after the loop.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSeatGridLayout.getLayoutParams();
        params.width = deckVO.getmMaxColumns() * seat_icon_size;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mSeatGridLayout.setLayoutParams(params);

        int maxColumnCount = deckVO.getmMaxColumns();
        mAvailableChildPosition = -1;
        for (BusSeatVo seat : deckVO.getmSeats()) {
            // A seat that reaches past the declared columns widens the grid. With 4 columns, a
            // seat at column 3 with width 2 raises the count to 5.
            if (maxColumnCount < (seat.getmCol() + seat.getmWidth())) {
                maxColumnCount = (seat.getmCol() + seat.getmWidth());
                mSeatGridLayout.setColumnCount(maxColumnCount);
            }

            View seatView = getSeatView(seat, seat_icon_size);
            mSeatGridLayout.addView(seatView);

            // Only the first seat in list order that is both available and passes the fare filter
            // is recorded. Its deck index is used as the grid child index for the scroll.
            if (mAvailableChildPosition == -1 && seat.ismAvailable() && checkIfFareSelected(seat.getmDiscountedFare())) {
                mAvailableChildPosition = seat.getmDeckIndex();
                deckVO.setmFirstAvailableSeatRow(seat.getmRow());
            }
        }

        // Without a bookable seat, no scroll listener is registered and the deck reports -1 as its
        // first available row.
        if (mAvailableChildPosition == -1) {
            mAvailableChildPosition = 0;//if no seats available highlight driverSeat
            deckVO.setmFirstAvailableSeatRow(-1);

        } else {
            mSeatGridLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }

        // The final width uses the possibly widened column count; for example, 5 columns of 170 px
        // give 850 px.
        params.width = seat_icon_size * maxColumnCount;
        mSeatGridLayout.setLayoutParams(params);
        mSeatGridLayout.requestLayout();
    }

    /**
     * Cell size and grid span both come from the seat's width and height in grid units. A 1x2
     * sleeper at 170 px per unit is therefore 170 by 340 px and spans two rows starting at its own
     * row.
     */
    public View getSeatView(BusSeatVo seatVo, int seat_icon_size) {
        View v = LayoutInflater.from(mView.getContext()).inflate(R.layout.seat_item_layout, mSeatGridLayout, false);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = seatVo.getmWidth() * seat_icon_size;
        params.height = seatVo.getmHeight() * seat_icon_size;
        params.rowSpec = GridLayout.spec(seatVo.getmRow(), seatVo.getmHeight());
        params.columnSpec = GridLayout.spec(seatVo.getmCol(), seatVo.getmWidth());


        Button seatIconView = v.findViewById(R.id.seat_icon);
        AppCompatTextView aseatText = v.findViewById(R.id.seat_text);
        v.setLayoutParams(params);

        // Sleepers with height 2 get the vertical drawables and other sleepers the h variants. A
        // gender of MALE or FEMALE, in any letter case, picks the matching variant; any other
        // value picks the plain one.
        if (seatVo.ismSleeper()) {
            if (seatVo.getmHeight() == 2) {
                if (seatVo.getmGender().equalsIgnoreCase("MALE"))
                    seatIconView.setBackgroundResource(R.drawable.sleeper_selector_male);
                else if (seatVo.getmGender().equalsIgnoreCase("FEMALE"))
                    seatIconView.setBackgroundResource(R.drawable.sleeper_selector_female);
                else
                    seatIconView.setBackgroundResource(R.drawable.sleeper_selector);

            } else {
                if (seatVo.getmGender().equalsIgnoreCase("MALE"))
                    seatIconView.setBackgroundResource(R.drawable.sleeper_h_selector_male);
                else if (seatVo.getmGender().equalsIgnoreCase("FEMALE"))
                    seatIconView.setBackgroundResource(R.drawable.sleeper_h_selector_female);
                else
                    seatIconView.setBackgroundResource(R.drawable.sleeper_h_selector);
            }
        } else {
            if (seatVo.getmGender().equalsIgnoreCase("MALE"))
                seatIconView.setBackgroundResource(R.drawable.seater_selector_male);
            else if (seatVo.getmGender().equalsIgnoreCase("FEMALE"))
                seatIconView.setBackgroundResource(R.drawable.seater_selector_female);
            else
                seatIconView.setBackgroundResource(R.drawable.seater_selector);
        }

        // Available seats start out enabled and carry their BusSeatVo as the tag, so the click
        // handler can update it and send it on.
        if (seatVo.ismAvailable()) {
            aseatText.setEnabled(true);
            seatIconView.setEnabled(true);

            seatIconView.setTag(seatVo);
            seatIconView.setSelected(seatVo.ismSelected());
            aseatText.setSelected(seatVo.ismSelected());
            // When the IS_RTC_BUS flag is set, the fare label is hidden instead of showing the
            // discounted fare text.
            if (AppLocalStore.getBoolean("IS_RTC_BUS", false) == true) {
                aseatText.setVisibility(View.GONE);
            } else {
                aseatText.setVisibility(View.VISIBLE);
                aseatText.setText(seatVo.getmDiscountedFareText());
            }
            // At the booking limit only new selections are refused; tapping a seat that is already
            // selected still deselects it.
            seatIconView.setOnClickListener(clickedView -> {
                if (mSeatChartActivity.hasSeatLimitReached() && !clickedView.isSelected()) {
                    Snackbar snackbar = Snackbar.make(mView, mView.getContext().getString(R.string.message_booking_limit_reached, "" + maxSeatAllowed), Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.label_okay, new SnackbarDismissListener(this, snackbar));
                    snackbar.show();
                } else {
                    // The selection is toggled on the view first, then copied to the label and to
                    // the tagged BusSeatVo. That object is sent as a parcelable under DATA in a
                    // SEAT_CLICKED_EVENT.
                    clickedView.setSelected(!clickedView.isSelected());
                    aseatText.setSelected(clickedView.isSelected());
                    BusSeatVo data = (BusSeatVo) clickedView.getTag();
                    data.setmSelected(clickedView.isSelected());
                    Bundle b = new Bundle();
                    b.putParcelable("DATA", data);
                    CoreEvent event = new CoreEvent("SEAT_CLICKED_EVENT", b);
                    AppModule.getmModule().dispatchEvent(event);
                }
            });

            // A seat whose discounted fare does not match the filter is shown disabled, and a
            // disabled button does not fire its click listener.
            if (checkIfFareSelected(seatVo.getmDiscountedFare())) {
                seatIconView.setEnabled(true);
                aseatText.setEnabled(true);
            } else {
                seatIconView.setEnabled(false);
                aseatText.setEnabled(false);
            }
        } else {
            // Unavailable seats are always disabled. Those with the covid flag get a blocked
            // drawable, the vertical one when the seat is narrower than it is tall. For the
            // others, the label reads Sold on IS_RTC_BUS buses and is empty elsewhere.
            if (AppLocalStore.getBoolean("IS_RTC_BUS", false)) {
                if (seatVo.getmCovid()) {
                    if (seatVo.ismSleeper()) {
                        if (seatVo.getmWidth() < seatVo.getmHeight()) {
                            seatIconView.setBackgroundResource(R.drawable.covid19_seat_block_sleeper_vertical);
                        } else {
                            seatIconView.setBackgroundResource(R.drawable.covid19_seat_block_sleeper_horizantal);
                        }
                    } else {
                        seatIconView.setBackgroundResource(R.drawable.covid19_seat_block);
                    }
                    seatIconView.setEnabled(false);
                    aseatText.setEnabled(false);
                } else {
                    seatIconView.setEnabled(false);
                    aseatText.setEnabled(false);
                    aseatText.setText("Sold");
                }
            } else {
                if (seatVo.getmCovid()) {
                    if (seatVo.ismSleeper()) {
                        if (seatVo.getmWidth() < seatVo.getmHeight()) {
                            seatIconView.setBackgroundResource(R.drawable.covid19_seat_block_sleeper_vertical);
                        } else {
                            seatIconView.setBackgroundResource(R.drawable.covid19_seat_block_sleeper_horizantal);
                        }
                    } else {
                        seatIconView.setBackgroundResource(R.drawable.covid19_seat_block);
                    }
                    seatIconView.setEnabled(false);
                    aseatText.setEnabled(false);
                    aseatText.setText("");
                } else {
                    aseatText.setText("");
                    seatIconView.setEnabled(false);
                    aseatText.setEnabled(false);
                }
            }
        }

        return v;
    }

    public void setTitle(boolean visible, boolean isLowerDeck) {
        mDeckTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        mDeckTitle.setText(isLowerDeck ? R.string.label_lower : R.string.label_upper);
        // The driver seat icon shows only on the lower deck; INVISIBLE still reserves its space on
        // the upper deck.
        mDriverSeat.setVisibility(isLowerDeck ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAvailabilityText(int availableSeats) {
        StringBuilder builder = new StringBuilder();
        builder.append(availableSeats)
                .append(" ")
                .append(mView.getContext().getString(R.string.label_seats_available));
        mAvailableSeatsText.setText(builder.toString());
    }

    /**
     * Returns true for every fare when the filter is DEFAULT, otherwise only on an exact match. A
     * non-DEFAULT filter that is not an integer string makes Integer.valueOf throw
     * NumberFormatException.
     */
    boolean checkIfFareSelected(int strFare) {

        if (mSelectedFare.equals("DEFAULT")) {
            return true;
        }
        if (Integer.valueOf(mSelectedFare) == strFare) {
            return true;
        }
        return false;
    }

    /**
     * Set by updateView and shown in the booking-limit message; it is 0 until the first update.
     */
    int maxSeatAllowed;

    /**
     * Returning false means this deck never consumes a back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
