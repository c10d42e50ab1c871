/*
 * Builds the feedback form: a star rating that regenerates a set of reason checkboxes, a comment
 * box, and a progress submit button, plus a result message shown after submission. User actions
 * leave as event-bus events (back and submit), and the owning dialog calls updateButtonView with
 * the result. The rating listener chooses positive reasons at five stars and negative ones below.
 * Selected reasons are read from checkbox states when submit is pressed.
 */
package com.renvofen.buses.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ProgressButton;

import java.util.ArrayList;
import java.util.List;

public class FeedbackView extends ProgressView<ViewState, Object> {
    @BindView(R.id.content_view)
    View contentView;

    @BindView(R.id.rating_bar)
    AppCompatRatingBar ratingBar;

    @BindView(R.id.reason_layout)
    FlexboxLayout reasonLayout;

    @BindView(R.id.submit_button)
    ProgressButton mSubmitButton;

    @BindView(R.id.feedback_description)
    EditText mCommentText;

    @BindView(R.id.rate_layout)
    View mMainView;

    @BindView(R.id.message_view)
    TextView mMessageView;

    @BindView(R.id.image_indicator)
    AppCompatImageView mImageView;

    /**
     * Tags of the checked reasons; emptied every time the reason set is rebuilt.
     */
    List<String> selectedReasonList;


    @Override
    protected void onInflate() {

        // Below Lollipop the filled-star layer, index 2 of the progress drawable, is tinted with
        // the primary colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            int resID = mView.getContext().getResources().getColor(R.color.colorPrimary);
            stars.getDrawable(2).setColorFilter(resID, PorterDuff.Mode.SRC_ATOP);
        }
        // Created before setRating below, because setting the rating fires the change listener,
        // which clears this list.
        selectedReasonList = new ArrayList<>();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is rounded, so 4.5 becomes 5 and shows positive reasons while 4.4
                // becomes 4 and shows negative ones.
                updateFeedbackReasonView(Math.round(rating));
                updateFeedbackReasonVisibility(true);

            }
        });

        mSubmitButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                onSubmitClick();
            }
        });
        hideKeyBoard();
        // Starting at five stars makes the listener build the positive reasons and show the reason
        // layout.
        ratingBar.setRating(5f);
        toggleRateLayout(true);
    }


    /**
     * Progress stops first. Success shows thanks with a done icon and hides submit. Failure shows
     * an error with a sad icon and keeps the button visible, labelled try again by
     * toggleRateLayout, so the user can resend.
     */
    void updateButtonView(boolean status) {
        mSubmitButton.stopProgress();
        toggleRateLayout(false);
        if (status) {
            mMessageView.setText(R.string.label_thank_you_for_feedback);
            mMessageView.setEnabled(false);
           mImageView.setImageResource(R.drawable.ic_done);
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mMessageView.setText(R.string.label_unable_to_register_feedback);
            mMessageView.setEnabled(true);
            mImageView.setImageResource(R.drawable.ic_sad_face);
            mSubmitButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * true restores the rating form with a submit label; false hides the form, shows message and
     * icon, and relabels the button, leaving its visibility to the caller.
     */
    void toggleRateLayout(boolean status) {
        if(status){
            mMainView.setVisibility(View.VISIBLE);
            mMessageView.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mSubmitButton.setText(R.string.submit);
            mSubmitButton.setVisibility(View.VISIBLE);
        }else{
            mMainView.setVisibility(View.GONE);
            mMessageView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            mSubmitButton.setText(R.string.label_try_again);
        }
    }

    @OnClick(R.id.back_button)
    void onBackClick() {
        CoreEvent coreEvent = new CoreEvent("BACK_IN_FEEDBACK_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    /**
     * Progress starts before the event is sent and stops only when updateButtonView receives the
     * result; the rating is rounded as in the listener.
     */
    void onSubmitClick() {
        mSubmitButton.startProgress();
        Bundle data=new Bundle();
        data.putInt("Rating",Math.round(ratingBar.getRating()));
        data.putString("Comment",mCommentText.getText().toString());
        data.putString("Reasons",getSelectedReasonsString());
        CoreEvent coreEvent = new CoreEvent("SUBMIT_IN_FEEDBACK_EVENT", data);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    /**
     * Joins the labels of checked boxes in layout order, e.g. first and third of "A","B","C"
     * checked gives "A,C"; counter keeps a comma off the first item, and nothing checked gives "".
     * Every child is cast to AppCompatCheckBox.
     */
    private String getSelectedReasonsString() {
        int size = reasonLayout.getChildCount();
        String selectedItems = "";
        int counter = 0;
        for (int i = 0; i < size; i++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) reasonLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                if (counter > 0) {
                    selectedItems += ",";
                }
                selectedItems += checkBox.getText();
                counter++;
            }
        }
        return selectedItems;
    }

    /**
     * The keyboard is hidden whenever the reasons appear.
     */
    private void updateFeedbackReasonVisibility(boolean status) {
        int value = status ? View.VISIBLE : View.GONE;
        reasonLayout.setVisibility(value);
        if (status)
            hideKeyBoard();
    }

    /**
     * Old boxes and selections are dropped before new ones are inflated, so negative and positive
     * sets never mix. Each box's tag holds its label, which the checked listener uses as the list
     * key.
     */
    private void updateFeedbackReasonView(int rating) {
        List<String> feedBackReasonNames = getFeedBackReasons(rating);
        selectedReasonList.clear();
        reasonLayout.removeAllViews();
        for (int i = 0; i < feedBackReasonNames.size(); i++) {
            View view = LayoutInflater.from(mView.getContext()).inflate(R.layout.feedback_reason_item, reasonLayout, false);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
            checkBox.setText(feedBackReasonNames.get(i));
            checkBox.setTag(feedBackReasonNames.get(i));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String value = (String) buttonView.getTag();
                    // The contains check keeps a label from being added twice.
                    if (isChecked && !selectedReasonList.contains(value)) {
                        selectedReasonList.add(value);
                    } else if (!isChecked) {
                        selectedReasonList.remove(value);
                    }

                }
            });
            reasonLayout.addView(view);
        }
    }

    /**
     * Returns five labels either way: problem reasons for ratings below 5, praise reasons for
     * exactly 5.
     */
    private List<String> getFeedBackReasons(int rating) {
        List<String> feedBackReasonNames = new ArrayList<>();
        if (rating < 5) {
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_bus_cancelled));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_change_in_pickup));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_bus_quality));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_amenities_not_provided));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_staff_behaviour));
        } else {
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_on_time_pickup));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_friendly_staff));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_smooth_ride));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_comfortable_seats));
            feedBackReasonNames.add(mView.getContext().getString(R.string.label_good_amenities));
        }
        return feedBackReasonNames;

    }


    @Override
    protected void initializeViewState() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.feedback_layout;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected String getRetryEventName() {
        return null;
    }

    /**
     * Any exception while fetching the input service or hiding the keyboard is printed and
     * swallowed rather than thrown.
     */
    void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


}
