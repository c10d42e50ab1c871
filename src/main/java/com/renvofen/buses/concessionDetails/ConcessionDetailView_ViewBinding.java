/*
 * Binds a ConcessionDetailView to its inflated layout. The constructor looks up each required view
 * by id, casts it, stores it in the target's field, and hooks the proceed button to submitClicked
 * through a debouncing listener. unbind reverses all of this once.
 */
package com.renvofen.buses.concessionDetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.utils.ProgressButton;

public class ConcessionDetailView_ViewBinding implements Unbinder {
    private ConcessionDetailView target;

    /**
     * Kept so that unbind can detach the click listener from the proceed button.
     */
    private View view7f0a0415;

    public ConcessionDetailView_ViewBinding(final ConcessionDetailView target, View source) {
        this.target = target;

        View view;
        target.mJourneyDateView = Utils.findRequiredViewAsType(source, R.id.journey_date, "field 'mTitleView3'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.proceedButtonLayout = Utils.findRequiredViewAsType(source, R.id.proceed_button_layout, "field 'proceedButtonLayout'", LinearLayout.class);
        // Looked up as a plain View first, so one reference serves both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.proceed_button, "field 'proceedButton' and method 'submitClicked'");
        target.proceedButton = Utils.castView(view, R.id.proceed_button, "field 'proceedButton'", ProgressButton.class);
        view7f0a0415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitClicked();
            }
        });
        target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorName'", TextView.class);
    }

    @Override
    public void unbind() {
        ConcessionDetailView target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJourneyDateView = null;
        target.recyclerView = null;
        target.proceedButtonLayout = null;
        target.proceedButton = null;
        target.operatorName = null;

        // Removing the listener drops the anonymous listener's hold on the target view.
        view7f0a0415.setOnClickListener(null);
        view7f0a0415 = null;
    }
}
