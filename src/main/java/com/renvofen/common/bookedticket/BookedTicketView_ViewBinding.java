/*
 * Connects a BookedTicketView to the views inside an inflated layout. The constructor looks up
 * each required view by id, stores it in the matching target field and attaches click listeners
 * that call the target's handler methods. Views that only receive clicks are kept in private
 * fields so that unbind can later detach their listeners. unbind must run once after construction;
 * it clears the target's fields and every listener, and refuses a second call.
 */
package com.renvofen.common.bookedticket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

public class BookedTicketView_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, which is how a repeated unbind is detected.
     */
    private BookedTicketView target;

    /**
     * Clicked views, kept only so unbind can remove their listeners.
     */
    private View view7f0a0451;
    private View view7f0a024e;
    private View view7f0a0452;
    private View view7f0a04a4;
    private View view7f0a043f;
    private View view7f0a0428;

    public BookedTicketView_ViewBinding(final BookedTicketView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field, when the id is absent from source, so a
        // layout missing any of these views fails at bind time rather than later.
        target.mFirstDataView = Utils.findRequiredView(source, R.id.row_1, "field 'mFirstDataView'");
        target.mSecondDataView = Utils.findRequiredView(source, R.id.row_2, "field 'mSecondDataView'");
        target.mThirdDataView = Utils.findRequiredView(source, R.id.row_3, "field 'mThirdDataView'");
        target.mBookedMessage = Utils.findRequiredViewAsType(source, R.id.booked_message, "field 'mBookedMessage'", TextView.class);
        // The retry button is looked up once and serves both as a field, cast to Button, and as
        // the click target for onRetryClick.
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClick'");
        target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", Button.class);
        view7f0a0451 = view;
        // The debouncing listener ignores further taps that arrive before the current one has been
        // handled, so a quick double tap dispatches a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick();
            }
        });
        target.vgTicketContainer = Utils.findRequiredViewAsType(source, R.id.vg_ticket_container, "field 'vgTicketContainer'", ViewGroup.class);
        target.mFooterView = Utils.findRequiredView(source, R.id.footer_layout, "field 'mFooterView'");
        target.cvCovidLayout = Utils.findRequiredViewAsType(source, R.id.cv_covid_layout, "field 'cvCovidLayout'", CardView.class);
        target.travelMeasures = Utils.findRequiredViewAsType(source, R.id.tv_travel_measure, "field 'travelMeasures'", TextView.class);
        target.nsvTicketContainer = Utils.findRequiredViewAsType(source, R.id.nsv_ticket_container, "field 'nsvTicketContainer'", NestedScrollView.class);
        // The home button has no field on the target; only its listener is set and the view is
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.home_button, "method 'onHomeClick'");


        view7f0a024e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_button, "method 'onReturnClick'");


        view7f0a0452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReturnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_button, "method 'onShareClick'");


        view7f0a04a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remind_button, "method 'onRemindClick'");


        view7f0a043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemindClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_us_button, "method 'onRateUsClick'");


        view7f0a0428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateUsClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookedTicketView target = this.target;
        // A second unbind throws here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above trips on any later call.
        this.target = null;

        target.mFirstDataView = null;
        target.mSecondDataView = null;
        target.mThirdDataView = null;
        target.mBookedMessage = null;
        target.mRetryButton = null;
        target.vgTicketContainer = null;
        target.mFooterView = null;
        target.cvCovidLayout = null;
        target.travelMeasures = null;
        target.nsvTicketContainer = null;

        // Listeners are removed so the views no longer reference the target after unbinding.
        view7f0a0451.setOnClickListener(null);
        view7f0a0451 = null;

        view7f0a024e.setOnClickListener(null);
        view7f0a024e = null;

        view7f0a0452.setOnClickListener(null);
        view7f0a0452 = null;

        view7f0a04a4.setOnClickListener(null);
        view7f0a04a4 = null;

        view7f0a043f.setOnClickListener(null);
        view7f0a043f = null;

        view7f0a0428.setOnClickListener(null);
        view7f0a0428 = null;
    }
}
