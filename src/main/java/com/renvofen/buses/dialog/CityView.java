/*
 * Screen for picking a city, with a search field, a list of search results and a list of recent
 * cities, each under its own label. Each keystroke in the search field is sent as SEARCH_EVENT on
 * the AppModule bus and also toggles the popular and recent labels. Results come back through
 * showResult, where a null or empty list is shown as the EMPTY_RESULT error instead. Back and
 * retry taps are also sent as bus events rather than handled here. onInflate configures the lists,
 * styles the search box and installs the listeners, and it reads the bound fields, so they must
 * already be bound.
 */
package com.renvofen.buses.dialog;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;

import java.lang.reflect.Field;
import java.util.List;

public class CityView extends ProgressView<ViewState, List<CityVOTransform>> {

    @BindView(R.id.search_textview)
    SearchView searchView;

    @BindView(R.id.city_listview)
    public RecyclerView mCityListView;

    @BindView(R.id.recent_city_listview)
    public RecyclerView mRecentCityListView;

    @BindView(R.id.popular_city_label)
    AppCompatTextView mPopularCityLabel;

    @BindView(R.id.recent_city_label)
    public AppCompatTextView mRecentCityLabel;

    /**
     * The search text travels under DATA, which CityDialogPresenter reads to run the query.
     */
    void dispatchSearchEvent(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", text);
        CoreEvent coreEvent = new CoreEvent("SEARCH_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @Override
    protected void initializeViewState() {
        mViewState = new ViewState();
    }

    @Override
    public void showResult(List<CityVOTransform> result) {
        // Both null and empty become EMPTY_RESULT, so through this override the base class renders
        // only non-empty lists.
        if (result != null && !result.isEmpty()) {
            super.showResult(result);
        } else {
            showError(Constants.ErrorCodes.EMPTY_RESULT);
        }
    }

    public void hideKeyBoard() {
        searchView.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mView.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the hide call is guarded.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        CoreEvent coreEvent = new CoreEvent("BACK_BUTTON_IN_CITY_SELECTION_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
        // Returning true reports the back press as handled; closing the screen is left to whoever
        // listens for the event.
        return true;
    }

    @OnClick(R.id.retry_button)
    void onRetryClick() {
        CoreEvent eventBus = new CoreEvent("LOCATION_RETRY_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(eventBus);
    }

    @Override
    protected void onInflate() {
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(mView.getContext());
        mCityListView.setLayoutManager(cityLayoutManager);
        mCityListView.setEnabled(false);
        mCityListView.setHasFixedSize(true);
        mCityListView.setNestedScrollingEnabled(false);


        LinearLayoutManager recentCityLocationLayoutManager = new LinearLayoutManager(mView.getContext());
        mRecentCityListView.setLayoutManager(recentCityLocationLayoutManager);
        mRecentCityListView.setHasFixedSize(true);
        mRecentCityListView.setNestedScrollingEnabled(false);

        // Reaches into the SearchView's own child views by id, so that its bar animates layout
        // changes and its text field gets a white hint and a small text size.
        LinearLayout searchBarContainer = searchView.findViewById(R.id.search_bar);
        searchBarContainer.setLayoutTransition(new LayoutTransition());
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(Color.WHITE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getContext().getResources().getDimension(R.dimen.textSize_small));
        // Set the search cursor drawable through the private TextView field
        try {
            // Sets a private TextView field by reflection; if the field is absent or inaccessible,
            // the error is only printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(editText, R.drawable.white_vert_line);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling, since
                // searches already run on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // A non-English character only raises a toast; the search is still dispatched with
                // the same text.
                checkIfDifferentLanguage(s);
                dispatchSearchEvent(s);
                onUpdateLabelsOnSearchQueried(s);
                return true;
            }
        });

        mCityListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the return to idle, hides the keyboard.
                hideKeyBoard();
            }
        });
    }

    private void checkIfDifferentLanguage(String s) {
        if(!textContainsEnglish(s)){
            Toast.makeText(mView.getContext(),"Please type in English",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when every char lies in the Basic Latin block (U+0000 to U+007F). So "abc
     * 2" passes and any accented letter fails, an empty string returns true, and a null string
     * throws.
     */
    public static boolean textContainsEnglish(String str) {

        char[] ch = str.toCharArray();
        for (char c : ch) {
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected View getContentView() {
        return mCityListView;
    }

    void onUpdateLabelsOnSearchQueried(String searchText) {
        // Any non-empty query hides the popular label and the recent list, and clearing the query
        // brings them back.
        if (searchText != null && searchText.length() > 0) {
            mPopularCityLabel.setVisibility(View.GONE);
            showRecentCity(false);
        } else {
            mPopularCityLabel.setVisibility(View.VISIBLE);
            showRecentCity(true);
        }
    }

    void showRecentCity(boolean show) {
        // The recent label and list show only when asked and when the adapter has at least one
        // item; with no adapter or zero items, both are GONE.
        int visibility = (show && mRecentCityListView.getAdapter() != null && mRecentCityListView.getAdapter().getItemCount() > 0) ? View.VISIBLE : View.GONE;
        mRecentCityLabel.setVisibility(visibility);
        mRecentCityListView.setVisibility(visibility);
    }

    @Override
    protected String getRetryEventName() {
        return "LOCATION_RETRY_CLICK_EVENT";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.select_city_layout;
    }


    void setRecentCityAdapter(CityAdapter adapter) {
        this.mRecentCityListView.setAdapter(adapter);
    }

    public void updateSearchHint(String title) {
        searchView.setQueryHint(title);
    }
}
