/*
 * Hosts the trip feedback screen and passes data between view and presenter through event-bus
 * events. The view posts back and submit events, the dialog adds booking and agent ids from its
 * "DATA" argument and calls the presenter, and the presenter posts a submitted event whose status
 * drives the view's result state. All three listeners are registered on bind and removed before
 * the view is torn down.
 */
package com.renvofen.buses.feedback;

import android.os.Bundle;
import android.util.Log;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.dialogs.MVPDialog;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

public class FeedbackDialog<V extends FeedbackView, P extends FeedbackPresenter<V>> extends MVPDialog<V, P> implements EventListener {


    public final String TAG = FeedbackDialog.class.getSimpleName();

    @Override
    protected Class getPresenterClass() {
        return FeedbackPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return FeedbackView.class;
    }

    @Override
    protected void onBindView() {
        if (!AppModule.getmModule().hasEventListener("BACK_IN_FEEDBACK_EVENT", this))
            AppModule.getmModule().addEventListener("BACK_IN_FEEDBACK_EVENT", this);
        if (!AppModule.getmModule().hasEventListener("FEEDBACK_SUBMITTED_EVENT", this))
            AppModule.getmModule().addEventListener("FEEDBACK_SUBMITTED_EVENT", this);
        if (!AppModule.getmModule().hasEventListener("SUBMIT_IN_FEEDBACK_EVENT", this))
            AppModule.getmModule().addEventListener("SUBMIT_IN_FEEDBACK_EVENT", this);

        // Reads the argument bundle, which is expected to hold a FeedbackArguement under "DATA".
        Log.i(TAG, getArgs().getmAgentId() + ", " + getArgs().getmBookingId());
    }

    @Override
    protected void onCreatePresenter() {

    }

    private FeedbackArguement getArgs() {
        return getArguments().getParcelable("DATA");
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType().equals("BACK_IN_FEEDBACK_EVENT")) {
            dismiss();
        } else if (event.getType().equals("FEEDBACK_SUBMITTED_EVENT")) {
            handleSubmittedResponse(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("SUBMIT_IN_FEEDBACK_EVENT")) {
            // Adds ids parsed from the argument strings to the view's Bundle of rating, comment
            // and reasons, e.g. booking "1024" becomes long 1024 and agent "7" becomes int 7, plus
            // fixed source fields, then submits it.
            Bundle data = ((CoreEvent) event).getmExtra();
            data.putLong("BookingId", Long.parseLong(getArgs().getmBookingId()));
            data.putInt("SubAgentId", Integer.parseInt(getArgs().getmAgentId()));
            data.putString("Source", "trip_feedback");
            data.putString("SourceType", "sms");
            mPresenter.submitFeedback(data);
        }
    }

    /**
     * STATUS is false after a failed request or a false response, and true only when the request
     * returned true.
     */
    private void handleSubmittedResponse(Bundle data) {
        boolean status = data.getBoolean("STATUS");
        mView.updateButtonView(status);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView so no further events reach this dialog
        // while its view is released.
        AppModule.getmModule().removeEventListener("BACK_IN_FEEDBACK_EVENT", this);
        AppModule.getmModule().removeEventListener("FEEDBACK_SUBMITTED_EVENT", this);
        AppModule.getmModule().removeEventListener("SUBMIT_IN_FEEDBACK_EVENT", this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }
}
