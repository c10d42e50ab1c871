/*
 * Base for activities whose MVActivity view is a TabView. onBindView sets the toolbar as action
 * bar with an up arrow, lets the subclass build its pager adapter, then hands that adapter to the
 * view. The class also pairs Facebook app-event activation with resume and pause, and it wraps the
 * base context through LocaleHelper.
 */
package com.renvofen.common.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.facebook.appevents.AppEventsLogger;
import com.renvofen.R;
import com.renvofen.tycorelib.activities.MVActivity;
import com.renvofen.utils.LocaleHelper;

import java.util.Locale;

public abstract class AbstractTabActivity<V extends TabView, SA extends FragmentStatePagerAdapter> extends MVActivity<V> {
    public static final String TAB_POS = "TAB_POS";
    protected SA mAdapter;


    @Override
    protected void onBindView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Locale.getDefault().getLanguage();
        // initAdapter must assign mAdapter, because the next line passes it to the pager; a null
        // adapter would leave the pager empty.
        initAdapter();
        mView.setPagerAdapter(mAdapter);
    }

    protected abstract void initAdapter();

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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the pager's current page before calling super, so subclasses can read TAB_POS
        // back from the restored bundle.
        outState.putInt(TAB_POS, mView.getCurrentTabPos());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Class getViewClass() {
        return TabView.class;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
