/*
 * Shows a city-picking dialog whose main list is filled from search results that arrive as events
 * on the app-wide event bus, with a second list of recent cities read from the local database.
 * onBindView registers for back-button and search-result events and builds both adapters.
 * onCreatePresenter then either asks the presenter to load cities with an empty query or, when
 * saved state holds a city list, shows that list. Incoming results are stored in mState before
 * they reach the adapter. The two listeners are removed at different lifecycle points: back with
 * the view, search results on destroy.
 */
package com.renvofen.buses.dialog;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.CityDBHelper;
import com.renvofen.tycorelib.dialogs.MVPDialog;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.TagManagerUtil;

public class SelectCityDialog<V extends CityView, P extends CityDialogPresenter<V>> extends MVPDialog<V, P> implements EventListener {
    /**
     * Argument key for an optional search hint; a null or empty value leaves the view's hint as it
     * is.
     */
    public static final String CITY_SEARCH_KEY_WORD = "CITY_SEARCH_KEY_WORD";
    protected CityAdapter mAdapter;
    protected CityAdapter mRecentCityAdapter;
    /**
     * Latest city list holder; null until a search result arrives or saved state supplies one, and
     * created lazily by createState.
     */
    public SelectCityFragmentState mState;

    @Override
    protected void onCreatePresenter() {
        // With no saved state, or saved state lacking a "DATA" parcelable, cities are loaded with
        // an empty query; otherwise the restored list is shown without a new load.
        if (mSavedInstanceState == null) {
            mPresenter.loadCities("");
        } else {
            mState = mSavedInstanceState.getParcelable("DATA");
            if (mState == null) {
                mPresenter.loadCities("");
            } else {
                updateList();
            }
        }
    }

    @Override
    protected Class getPresenterClass() {
        return CityDialogPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return CityView.class;
    }

    @Override
    protected void onBindView() {
        // The hasEventListener checks stop a repeated bind from registering this dialog twice for
        // the same event type.
        if (!AppModule.getmModule().hasEventListener("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT", this)) {
            AppModule.getmModule().addEventListener("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT", this);
        }
        if (!AppModule.getmModule().hasEventListener("SEARCH_RESULT_EVENT_BUS", this)) {
            AppModule.getmModule().addEventListener("SEARCH_RESULT_EVENT_BUS", this);
        }
        // setAdapter builds adapters only on its first call because it tests mAdapter for null, so
        // rebinding keeps the existing adapters.
        setAdapter();
        String search_key_word = getArguments().getString(CITY_SEARCH_KEY_WORD);
        if (search_key_word != null && !search_key_word.isEmpty()) {
            mView.updateSearchHint(search_key_word);
        }
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), "SELECT CITY", "bus", "Search",
                0, 0, 0);
    }

    /**
     * Creates the main and recent-city adapters together, so a non-null mAdapter also means the
     * recent list is set up; recent cities come from CityDBHelper and the recent section is made
     * visible.
     */
    void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CityAdapter();
            mView.mCityListView.setAdapter(mAdapter);

            mRecentCityAdapter = new CityAdapter();
            mView.setRecentCityAdapter(mRecentCityAdapter);
            mRecentCityAdapter.setDataList(CityDBHelper.getRecentCities());
            mView.showRecentCity(true);
        }
    }

    /**
     * Needs both mAdapter and mState to be non-null; it hands the current list, which may itself
     * be null, to the main adapter.
     */
    protected void updateList() {
        mAdapter.setDataList(mState.mCities);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the back listener goes with the view; the search-result listener stays until
        // onDestroy, and handleSearchLoadEvent refreshes the list only while mView is non-null.
        AppModule.getmModule().removeEventListener("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppModule.getmModule().removeEventListener("SEARCH_RESULT_EVENT_BUS", this);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType().equals("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT")) {
            mView.hideKeyBoard();
            // Dismissal is skipped when the activity is gone or finishing;
            // dismissAllowingStateLoss lets it proceed even after state has been saved.
            if (getActivity() != null && !getActivity().isFinishing())
                dismissAllowingStateLoss();
        } else if (event.getType().equalsIgnoreCase("LOCATION_RETRY_CLICK_EVENT")) {
        } else if (event.getType().equalsIgnoreCase("SEARCH_RESULT_EVENT_BUS")) {
            // Search results must arrive as a CoreEvent whose extra Bundle holds the city list
            // under "DATA".
            CoreEvent coreEvent = (CoreEvent) event;
            handleSearchLoadEvent(coreEvent.getmExtra());
        }
    }

    /**
     * Stores the list before touching the view, e.g. a result with 3 cities sets mState.mCities to
     * that 3-item list and, if mView exists, passes it to the adapter.
     */
    protected void handleSearchLoadEvent(Bundle data) {
        createState();
        mState.mCities = data.getParcelableArrayList("DATA");

        if (mView != null) {
            updateList();
        }
    }

    void createState() {
        mState = mState == null ? new SelectCityFragmentState() : mState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the dialog window's enter and exit animation style; the dialog exists by this
        // callback, so getDialog() returns it here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CalenderDialogTheme;
    }
}
