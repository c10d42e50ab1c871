/*
 * Shows the confirmation page after a ticket booking. init inflates the layout, binds the
 * top-level views, then pulls the label and value text views out of each of three row views.
 * updateTicketDetails writes the confirmation message and, for bus bookings only, fills those rows
 * from a ThankYouPageVO. A small ViewState integer decides whether the ticket content or a retry
 * button is visible, and it is kept across save and restore. Button taps are not handled here but
 * are turned into named CoreEvents dispatched through AppModule.
 */
package com.renvofen.common.bookedticket;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.hotels.vo.ThankYouPageVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;

/**
 * Fields annotated with BindView are filled when init calls ButterKnife.bind; the plain TextView
 * fields below are filled by hand in init.
 */
public class BookedTicketView<VS extends ViewState> extends ViewStateView<ViewState>  {

    @BindView(R.id.row_1)
    View mFirstDataView;

    @BindView(R.id.row_2)
    View mSecondDataView;

    @BindView(R.id.row_3)
    View mThirdDataView;

    @BindView(R.id.booked_message)
    TextView mBookedMessage;

    @BindView(R.id.retry_button)
    Button mRetryButton;

    @BindView(R.id.vg_ticket_container)
    ViewGroup vgTicketContainer;

    @BindView(R.id.footer_layout)
    View mFooterView;

    @BindView(R.id.cv_covid_layout)
    CardView cvCovidLayout;

    @BindView(R.id.tv_travel_measure)
    TextView travelMeasures;

    @BindView(R.id.nsv_ticket_container)
    NestedScrollView nsvTicketContainer;

    /**
     * Each row view holds four label/value pairs under the same ids, so these twelve pairs are
     * numbered across rows: first to fourth from row one, fifth to eighth from row two, ninth to
     * twelfth from row three.
     */
    TextView mFirstLabel;
    TextView mSecondLabel;
    TextView mThirdLabel;
    TextView mFourthLabel;

    TextView mFirstTextValue;
    TextView mSecondTextValue;
    TextView mThirdTextValue;
    TextView mFourthTextValue;

    TextView mFifthLabel;
    TextView mSixthLabel;
    TextView mSeventhLabel;
    TextView mEightLabel;

    TextView mFifthTextValue;
    TextView mSixthTextValue;
    TextView mSeventhTextValue;
    TextView mEightTextValue;

    TextView mNinthLabel;
    TextView mTenthLabel;
    TextView mEleventhLabel;
    TextView mTwelvethLabel;

    TextView mNinthTextValue;
    TextView mTenthTextValue;
    TextView mEleventhTextValue;
    TextView mTwelevthTextValue;

    /**
     * Lower sub-layout of row two, made visible for bus bookings.
     */
    View mSecondRowView;

    /**
     * Top and bottom halves of row three; the top carries the coins earned and the bottom is
     * always hidden for bus bookings.
     */
    View mTYCoinsViewTopView;
    View mTYCoinsViewBottomView;

    Unbinder unbinder;

    /**
     * Holds the content/error flag; null until restored or first needed, then created by
     * createViewStateIfNeeded.
     */
    ViewState mViewState;

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the caller decides where mView is added.
        mView = layoutInflater.inflate(R.layout.ticket_booked_layout, viewGroup, false);
        // Binding must come before the lookups below, since the row fields are null until it runs.
        unbinder = ButterKnife.bind(this, mView);

        // Lookups are scoped to each row view because all three rows reuse the label_1 to label_4
        // and value_textview_1 to value_textview_4 ids; a lookup on mView would return the first
        // row's views every time.
        mFirstLabel = (TextView) mFirstDataView.findViewById(R.id.label_1);
        mSecondLabel = (TextView) mFirstDataView.findViewById(R.id.label_2);
        mThirdLabel = (TextView) mFirstDataView.findViewById(R.id.label_3);
        mFourthLabel = (TextView) mFirstDataView.findViewById(R.id.label_4);

        mFirstTextValue = (TextView) mFirstDataView.findViewById(R.id.value_textview_1);
        mSecondTextValue = (TextView) mFirstDataView.findViewById(R.id.value_textview_2);
        mThirdTextValue = (TextView) mFirstDataView.findViewById(R.id.value_textview_3);
        mFourthTextValue = (TextView) mFirstDataView.findViewById(R.id.value_textview_4);


        mFifthLabel = (TextView) mSecondDataView.findViewById(R.id.label_1);
        mSixthLabel = (TextView) mSecondDataView.findViewById(R.id.label_2);
        mSeventhLabel = (TextView) mSecondDataView.findViewById(R.id.label_3);
        mEightLabel = (TextView) mSecondDataView.findViewById(R.id.label_4);

        mFifthTextValue = (TextView) mSecondDataView.findViewById(R.id.value_textview_1);
        mSixthTextValue = (TextView) mSecondDataView.findViewById(R.id.value_textview_2);
        mSeventhTextValue = (TextView) mSecondDataView.findViewById(R.id.value_textview_3);
        mEightTextValue = (TextView) mSecondDataView.findViewById(R.id.value_textview_4);

        mSecondRowView = mSecondDataView.findViewById(R.id.second_row_layout);

        mNinthLabel = (TextView) mThirdDataView.findViewById(R.id.label_1);
        mTenthLabel = (TextView) mThirdDataView.findViewById(R.id.label_2);
        mEleventhLabel = (TextView) mThirdDataView.findViewById(R.id.label_3);
        mTwelvethLabel = (TextView) mThirdDataView.findViewById(R.id.label_4);

        mNinthTextValue = (TextView) mThirdDataView.findViewById(R.id.value_textview_1);
        mTenthTextValue = (TextView) mThirdDataView.findViewById(R.id.value_textview_2);
        mEleventhTextValue = (TextView) mThirdDataView.findViewById(R.id.value_textview_3);
        mTwelevthTextValue = (TextView) mThirdDataView.findViewById(R.id.value_textview_4);

        mTYCoinsViewTopView = mThirdDataView.findViewById(R.id.first_row_layout);
        mTYCoinsViewBottomView = mThirdDataView.findViewById(R.id.second_row_layout);


    }

    @Override
    public void onDestroy() {
        // Clears the bound fields and detaches click listeners, so the update methods must not run
        // afterwards; this expects init to have run so that unbinder is set.
        unbinder.unbind();
        unbinder = null;
    }

    void updateTicketDetails(ThankYouPageVO vo) {
        // The email fills the string resource's placeholder and the phone is appended after a
        // space; the result is parsed as HTML so markup in the resource is rendered.
        String finalMessage = mView.getContext().getString(R.string.message_ticket_booked, vo.getmEmail());
        finalMessage = finalMessage + " " + vo.getmPhone();
        mBookedMessage.setText(Html.fromHtml(finalMessage));
        // Only the exact string BUS fills the rows and shows the footer; other types leave rows
        // and footer as the layout has them, and a null type throws here.
        if (vo.getmType().equals("BUS")) {
            updateBookedBusDetails(vo);
            showFooterView(true);
        }
    }

    void updateBookedBusDetails(ThankYouPageVO vo) {
        String rupeeLabel = mView.getContext().getString(R.string.label_rupee);
        // Row two's lower half is shown, row three's lower half is hidden and its top is shown,
        // and the tenth pair is hidden so the coins pair stands alone.
        mSecondRowView.setVisibility(View.VISIBLE);
        mTYCoinsViewBottomView.setVisibility(View.GONE);
        mTYCoinsViewTopView.setVisibility(View.VISIBLE);
        mTenthLabel.setVisibility(View.GONE);
        mTenthTextValue.setVisibility(View.GONE);
        mFirstLabel.setText(R.string.hint_ticket_no);
        mFirstTextValue.setText(vo.getmBookingLabelFirst());
        mSecondLabel.setText(R.string.hint_pnr_no);
        mSecondTextValue.setText(vo.getmBookingLabelSecond());
        // City names serve as labels, with the boarding time and the second date as their values.
        mThirdLabel.setText(vo.getmFromCity());
        mThirdTextValue.setText(vo.getmBoardingTime());
        mFourthLabel.setText(vo.getmToCity());
        mFourthTextValue.setText(vo.getmDateSecond());
        mFifthLabel.setText(R.string.label_operator_name);
        mFifthTextValue.setText(vo.getmOperatorName());
        mSixthLabel.setText(R.string.label_bus_type);
        mSixthTextValue.setText(vo.getmBusType());
        mSeventhLabel.setText(R.string.label_seat_no);
        mSeventhTextValue.setText(vo.getmSeats());
        mEightLabel.setText(R.string.label_total);
        // A positive fare prints as the rupee label, a space and the number, so 450 gives the
        // label followed by " 450"; a zero or negative fare prints the label followed by " 0".
        if (vo.getmPayableFare() > 0) {
            mEightTextValue.setText(rupeeLabel + " " + vo.getmPayableFare());
        } else
            mEightTextValue.setText(rupeeLabel + " 0");

        // Without coins the whole top half of row three is hidden, and since the bottom half is
        // hidden too, row three then shows nothing.
        if (vo.getmEarnCoins() > 0) {
            mNinthLabel.setText(Html.fromHtml(mView.getContext().getString(R.string.label_ty_coins_earned_succ_page)));
            mNinthTextValue.setText(rupeeLabel + " " + vo.getmEarnCoins());

        } else {
            mTYCoinsViewTopView.setVisibility(View.GONE);
        }

        // The card shows only for a non-empty list; null and empty both hide it.
        if (vo.getmTravelMeasures() != null && vo.getmTravelMeasures().size() > 0) {
            cvCovidLayout.setVisibility(View.VISIBLE);

            String travellingMeasures = "";
            // Each measure becomes a space, a bullet, a space, the text and a newline, so two
            // measures give two bulleted lines and the text ends with a trailing newline.
            for (String measure: vo.getmTravelMeasures()) {
                travellingMeasures += " \u2022 " + measure + "\n";
            }
            travelMeasures.setText(travellingMeasures);

        } else {
            cvCovidLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press.
        return false;
    }

    @Override
    public ViewState saveViewState() {
        // Returns null if no state has been restored or created yet.
        return mViewState;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        // A null state is replaced by the default content state inside updateRetryButtonView.
        mViewState = viewState;
        updateRetryButtonView();
    }

    // State 2 shows the ticket content, any other state shows the retry button.
    void updateRetryButtonView() {
        createViewStateIfNeeded();
        if (mViewState.mViewState == 2) {
            showRetryButton(false);
        } else {
            showRetryButton(true);
        }
    }

    /**
     * The default state is 2, so the content shows until setError is called.
     */
    void createViewStateIfNeeded() {
        if (mViewState == null) {
            mViewState = new ViewState();
            mViewState.mViewState = 2;
        }
    }

    void hideRetry() {
        createViewStateIfNeeded();
        // Stored as well as applied, so a later save and restore keeps the content visible.
        mViewState.mViewState = 2;
        showRetryButton(false);
    }

    void setError() {
        createViewStateIfNeeded();
        // State 3 is stored so that a save and restore keeps showing the retry button.
        mViewState.mViewState = 3;
        showRetryButton(true);
    }

    public void showRetryButton(boolean show) {
        // The retry button and both ticket containers are always opposite in visibility.
        mRetryButton.setVisibility(show ? View.VISIBLE : View.GONE);
        nsvTicketContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        vgTicketContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void showFooterView(boolean show) {
        mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        // Only dispatches the reload request with no payload; the retry button stays visible until
        // hideRetry or a restore changes the state.
        CoreEvent event = new CoreEvent("LOAD_BOOKING_DETAIL", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.home_button)
    public void onHomeClick() {
        // Each remaining button dispatches its own named CoreEvent with no payload and changes
        // nothing on this view.
        CoreEvent event = new CoreEvent("SUCCESS_HOME_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.return_button)
    public void onReturnClick() {
        CoreEvent event = new CoreEvent("SUCCESS_RETURN_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.share_button)
    public void onShareClick() {
        CoreEvent event = new CoreEvent("SUCCESS_SHARE_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.remind_button)
    public void onRemindClick() {
        CoreEvent event = new CoreEvent("SUCCESS_REMIND_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.rate_us_button)
    public void onRateUsClick() {
        CoreEvent event = new CoreEvent("SUCCESS_RATE_US_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }
}
