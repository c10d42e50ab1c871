/*
 * Hosts the seat-booking screen. On first creation, onBindView sets up the toolbar and pushes
 * PickupFragment as the root of container_view, passing the launch intent's extras. The push
 * override adds slide animations to non-root transactions and drops pushes once the activity is
 * finishing. Titles go to a text view in SeatBookingActivityView instead of the action bar's own
 * title. App event logging is switched on in onResume and off in onPause.
 */
package com.renvofen.buses.srp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.facebook.appevents.AppEventsLogger;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupFragment;
import com.renvofen.tycorelib.activities.MVActivity;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.UtilMethods;

/**
 * Activity hosting the seat booking flow, starting with the pickup fragment
 */
public class SeatBookingActivity extends MVActivity<SeatBookingActivityView> {

    @Override
    protected Class<SeatBookingActivityView> getViewClass() {
        return SeatBookingActivityView.class;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context passes through LocaleHelper.onAttach before the activity attaches
        // it, so resource lookups use whatever context that call returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onBindView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is not null-checked here. The layout must provide R.id.toolbar for
        // the call above to install an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UtilMethods.hideKeyboard(this);
        // When the activity is restored, no fragment is pushed, so a second root PickupFragment is
        // not stacked over the one already there.
        if (!isRestored()) {
            pushPickupFragment(getIntent().getExtras());
        }
    }

    private void pushPickupFragment(Bundle bundle) {
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        // isRoot makes push skip the slide animations, so the first screen appears without sliding
        // in.
        transaction.isRoot = true;
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = PickupFragment.class;
        transaction.mParameters = bundle;
        push(transaction);
    }


    public void showSrpTitle(String t) {
        this.setTitle(t);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void push(BackstackUtils.FragmentTransaction fragmentTransaction) {
        // A value of -1 marks an animation the caller left unset. Caller-chosen in and out
        // animations are kept, but the pop animations are always replaced with the platform
        // slide-left and slide-right pair.
        if (!fragmentTransaction.isRoot) {
            if (fragmentTransaction.mInAnimation == -1)
                fragmentTransaction.mInAnimation = R.anim.slide_in_right;
            if (fragmentTransaction.mOutAnimation == -1)
                fragmentTransaction.mOutAnimation = R.anim.slide_out_left;
            fragmentTransaction.mPopInAnimation = android.R.anim.slide_in_left;
            fragmentTransaction.mPopOutAnimation = android.R.anim.slide_out_right;
        }
        // Nothing is pushed once the activity is finishing. A push that throws is printed and
        // swallowed, so a failed fragment transaction does not crash the activity.
        if (!isFinishing()) {
            try {
                super.push(fragmentTransaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs the reverse of the forward slide when the activity closes.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The built-in action-bar title is hidden, so the title shows only in the view's custom
        // text view. A null title would throw at the toString call below.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mView.setTitle(title.toString());
    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().getBackStackEntryCount();
        FragmentManager fm = getSupportFragmentManager();
        fm.findFragmentById(R.id.container_view);
        // The top fragment is popped immediately, before super.onBackPressed runs, so the
        // superclass's back handling starts from the already-popped stack.
        fm.popBackStackImmediate();
        super.onBackPressed();
    }
}
