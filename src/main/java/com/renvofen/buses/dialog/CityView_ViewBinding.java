/*
 * Binds a CityView on top of the ProgressView binding. The constructor stores the five widgets in
 * the target's fields and connects the back and retry buttons to onBackButtonClick and
 * onRetryClick through debouncing listeners. unbind clears these fields and listeners before
 * handing off to the parent binding's unbind.
 */
package com.renvofen.buses.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class CityView_ViewBinding extends ProgressView_ViewBinding {
    private CityView target;

    /**
     * Each button view is kept only so that unbind can detach its listener.
     */
    private View view7f0a008c;
    private View view7f0a0451;

    public CityView_ViewBinding(final CityView target, View source) {
        // The parent binding runs first, so the base class's fields are set before this class
        // fills its own.
        super(target, source);

        this.target = target;

        View view;
        target.mRecentCityListView = Utils.findRequiredViewAsType(source, R.id.recent_city_listview, "field 'mRecentCityListView'", RecyclerView.class);
        target.mRecentCityLabel = Utils.findRequiredViewAsType(source, R.id.recent_city_label, "field 'mRecentCityLabel'", AppCompatTextView.class);
        target.mCityListView = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'mCityListView'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_textview, "field 'searchView'", SearchView.class);
        target.mPopularCityLabel = Utils.findRequiredViewAsType(source, R.id.popular_city_label, "field 'mPopularCityLabel'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
        view7f0a008c = view;
        // The debouncing listener drops repeated taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClick'");
        view7f0a0451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick();
            }
        });
    }

    @Override
    public void unbind() {
        CityView target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecentCityListView = null;
        target.mRecentCityLabel = null;
        target.mCityListView = null;
        target.searchView = null;
        target.mPopularCityLabel = null;

        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
        view7f0a0451.setOnClickListener(null);
        view7f0a0451 = null;

        // The parent unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
