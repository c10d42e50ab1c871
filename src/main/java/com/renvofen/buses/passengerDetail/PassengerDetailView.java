/*
 * Shows one passenger form per seat in a ViewPager, plus a list of saved passengers under a
 * header, inside a ProgressView base. isValidCard reads a page's name, age and gender fields,
 * checks them, and writes the values into the BusSeatVo stored as that page's tag. The other
 * validation methods build on it, and validateValues dispatches the filled seat as
 * UPDATE_PASSENGER_EVENT and turns that page's submit button on or off. ButterKnife binds the
 * views in onInflate and releases them in onDestroy, so the methods that use these fields work
 * only between those two calls.
 */
package com.renvofen.buses.passengerDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.events.CoreEvent;

public class PassengerDetailView extends ProgressView<PassengerDetailViewState, BookRequestVO> {

    @BindView(R.id.main_layout)
    View mContentLayout;
    @BindView(R.id.passengers_viewpager)
    ViewPager mPassengerPager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView headerText;
    private Unbinder unbinder;

    @Override
    public void onViewComplete() {

    }

    @Override
    public PassengerDetailViewState saveViewState() {
        return mViewState;
    }

    @Override
    public void restoreViewState(PassengerDetailViewState viewState) {
        mViewState = viewState;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.passenger_detail_layout;
    }

    @Override
    protected View getContentView() {
        return mContentLayout;
    }

    @Override
    protected String getRetryEventName() {
        return "SAVE_TRANSACTION_CLICK";
    }

    @Override
    protected void initializeViewState() {
        mViewState = new PassengerDetailViewState();
    }

    @Override
    protected void onInflate() {
        unbinder = ButterKnife.bind(this, mView);
    }

    /**
     * Same as isDetailValid(true, true). It checks each attached page in order and returns false
     * at the first invalid one, which also swipes the pager to that page and shows its error.
     */
    public boolean isDetailValid() {
        for (int i = 0; i < mPassengerPager.getChildCount(); i++) {
            BusSeatVo seat = isValidCard(i, true, true);
            if (seat == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Focuses the name field on the pager's first child and toggles the soft keyboard. Any
     * failure, such as there being no child yet, is caught and only printed.
     */
    public void bringFocusToCard() {

        try {
            View child = mPassengerPager.getChildAt(0);
            EditText etName = (EditText) child.findViewById(R.id.etName);
            etName.requestFocus();
            InputMethodManager imm = (InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With forceSwipeToInvalid false, a card fails only when its age is empty or above 200. Of
     * those two cases, only the over-200 case still swipes the pager.
     */
    public boolean isDetailValid(boolean forceSwipeToInvalid, boolean showError) {
        for (int i = 0; i < mPassengerPager.getChildCount(); i++) {
            BusSeatVo seat = isValidCard(i, forceSwipeToInvalid, showError);
            if (seat == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Jumps with animation to the last page. With 3 pages, count is 3 and the target index is 2.
     */
    public void swipeToEnd() {
        int count = mPassengerPager.getAdapter().getCount();
        int currentIndex = count - 1;
        mPassengerPager.setCurrentItem(currentIndex, true);
    }

    /**
     * Validates the current page with swiping and errors turned on. The current item index is also
     * used as the child index for the check and for the button.
     */
    public void validateValues() {
        int id = mPassengerPager.getCurrentItem();
        BusSeatVo seat = isValidCard(id, true, true);
        if (seat != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", seat);
            CoreEvent event = new CoreEvent("UPDATE_PASSENGER_EVENT", bundle);
            AppModule.getmModule().dispatchEvent(event);
            enableButton(id, true);
        } else {
            enableButton(id, false);
        }
    }

    /**
     * Does nothing if there is no child at that index.
     */
    public void enableButton(int index, boolean enable) {
        View view = mPassengerPager.getChildAt(index);
        if (view != null) {
            AppCompatButton button = view.findViewById(R.id.submit_button);
            button.setEnabled(enable);
        }
    }

    /**
     * Moves to the page after id without animation; for example, showNextPage(1) selects page 2.
     */
    public void showNextPage(int id) {
        mPassengerPager.setCurrentItem(++id);
    }

    /**
     * Returns true only when it moved back a page, for example from page 2 to page 1. On page 0 it
     * returns false and leaves the pager as it is.
     */
    public boolean showPreviousPage() {
        boolean back = false;
        ViewPager viewPager = mPassengerPager;
        if (null != viewPager) {
            int currentPage = viewPager.getCurrentItem();
            if (currentPage != 0) {
                int pageIndex = viewPager.getCurrentItem();
                viewPager.setCurrentItem(--pageIndex);
                back = true;
            }

        }
        return back;
    }

    /**
     * Returns the page's seat filled with name, age and gender if the card passes, or null if it
     * fails. With forceShow true the checks run in this order: name not empty, name at least 3
     * characters, age not empty, age at least 12 for the primary passenger, age at most 200,
     * gender chosen. The first failure swipes to the page and, if showError is set, puts an error
     * on the field or shows a toast.
     */
    public BusSeatVo isValidCard(int index, boolean forceShow, boolean showError) {
        View view = mPassengerPager.getChildAt(index);
        if (view == null) {
            return null;
        }
        EditText etName = (EditText) view.findViewById(R.id.etName);
        String name = etName.getText().toString();
        BusSeatVo vo = (BusSeatVo) view.getTag();
        if (name.isEmpty() && forceShow) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                etName.setError(view.getContext().getString(R.string.message_empty_field));
            }
            return null;
        }
        if (name.length() < 3 && forceShow) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                etName.setError(view.getContext().getString(R.string.message_name_length_atleast_three_char));
            }
            return null;
        }
        EditText etAge = (EditText) view.findViewById(R.id.etAge);


        String age = etAge.getText().toString();
        if (age.isEmpty() && forceShow) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                etAge.setError(view.getContext().getString(R.string.message_empty_field));
            }
            return null;
        }
        if (age.isEmpty()) {
            return null;
        }
        // For example, a primary passenger with age "11" fails here, while a non-primary
        // 11-year-old passes on to the next check.
        if (forceShow && vo.ismPrimary() && (Integer.valueOf(age) < 12)) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                etAge.setError(view.getContext().getString(R.string.message_first_passenger_elder));
            }
            return null;
        }
        // This check runs even when forceShow is false; an empty age text has already returned
        // null above.
        if (Integer.valueOf(age) > 200) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                etAge.setError(view.getContext().getString(R.string.message_age_maximum_200));
            }
            return null;
        }
        // Clears any earlier name and age errors once both fields have passed.
        etName.setError(null);
        etAge.setError(null);
        RadioGroup rgGender = (RadioGroup) view.findViewById(R.id.rgGender);
        if (rgGender.getCheckedRadioButtonId() == -1 && forceShow) {
            mPassengerPager.setCurrentItem(index, true);
            if (showError) {
                showToast(R.string.message_select_gender);
            }
            return null;
        }
        // Any checked id other than male maps to FEMALE. This includes no selection (-1) when
        // forceShow is false.
        String gender = rgGender.getCheckedRadioButtonId() == R.id.male ? "MALE" : "FEMALE";
        // The tagged seat object is changed in place, so the page's tag and every other reference
        // to that seat see the new values.
        vo.setmPassengerName(name);
        vo.setmPassengerAge(Integer.parseInt(age));
        vo.setmPassengerGender(gender);
        return vo;

    }

    /**
     * Releases the ButterKnife bindings; after this the bound view fields are null.
     */
    @Override
    public void onDestroy() {
        unbinder.unbind();
        unbinder = null;
    }

    /**
     * The offscreen limit is set to the page count so the pager keeps every page created. The
     * validation loops go over attached children, so this keeps all pages within their reach.
     */
    public void setAdapter(PassengerPagerAdapter adapter) {
        mPassengerPager.setAdapter(adapter);
        mPassengerPager.setOffscreenPageLimit(adapter.getCount());
    }

    public void setSavedPassengerAdapter(SavedPassengerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showHistoryHeader(boolean isShow) {
        if (isShow) {
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
        }
    }

    public void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void recyclerViewGone() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Passing true shows the pager and false hides it with GONE, so it takes no layout space.
     */
    public void ViewPagerInvisible(boolean visible) {
        if (visible) {
            mPassengerPager.setVisibility(View.VISIBLE);
        } else {
            mPassengerPager.setVisibility(View.GONE);
        }
    }

}
