/*
 * Hosts a web page in a fragment whose view is a BottomNavigationView, taking the URL and title
 * from a NavigationData parcelable in the fragment arguments. On binding it registers for the
 * "WEB_URL" event and asks the view to start loading. The view sets up its WebView and dispatches
 * that event, and onEvent answers by loading the argument URL. The listener is removed again in
 * onDestroyView.
 */
package com.renvofen.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.RetainViewStateFragment;
import com.renvofen.tycorelib.mvp.ViewState;

public class BottomNavigationFragment<V extends BottomNavigationView> extends RetainViewStateFragment<V, ViewState>
    implements EventListener {

  TextView mLoadingTextView;

  ProgressBar mProgressBar;

  View mLoadingLayout;

  WebView mWebView;

  String mUrl;
  String mTitle;

  public static final String WEB_VIEW_URL = "WEB_VIEW_URL";
  public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";

  @Override
  public void onEvent(Event event) {
    // Only "WEB_URL" events matter here, because onBindView registers the listener for that type
    // alone.
    if (event.getType().equals("WEB_URL")) {
      mView.loadUrl(getArgs().getWebUrl());
    }
  }

  @Override
  protected Class getViewClass() {
    return BottomNavigationView.class;
  }

  @Override
  protected void onBindView() {
    // Registration has to come before startLoading, because startLoading dispatches the "WEB_URL"
    // event that onEvent turns into the page load.
    AppModule.getmModule().addEventListener("WEB_URL", this);
    mView.startLoading();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    AppModule.getmModule().removeEventListener("WEB_URL", this);
  }

  public void showLoading() {
    mLoadingLayout.setVisibility(View.VISIBLE);
    mProgressBar.setVisibility(View.VISIBLE);
    mLoadingTextView.setText(getString(R.string.message_loading));
  }

  public void hideLoading() {
    mLoadingLayout.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.GONE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  protected String getTitle() {
    return getArgs().getWebTitle();
  }

  public boolean isInternetAvailable() {
    // Reports false when the connectivity service is unavailable or there is no active network; a
    // network that is still connecting counts as available.
    ConnectivityManager connectivityManager = (ConnectivityManager)
        AppModule.getmModule().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      return (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting());
    }
    return false;
  }

  NavigationData getArgs() {
    // Without arguments an empty NavigationData is returned; when arguments exist but hold nothing
    // under "ARGUMENTS", getParcelable gives null instead.
    if (getArguments() != null) {
      return getArguments().getParcelable("ARGUMENTS");
    }
    return new NavigationData();
  }

  @Override
  public boolean onBackPressed() {
    return super.onBackPressed();
  }
}
