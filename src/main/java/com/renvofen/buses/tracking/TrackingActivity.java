package com.renvofen.buses.tracking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.renvofen.R;
import com.renvofen.tycorelib.activities.PrimitiveActivity;

/**
 * Live tracking of a bus: shows the tracking page of the link the app was opened with (a
 * TrackingArgument under "DATA") in a WebView, with the loading layout over it until the page
 * has loaded.
 */
public class TrackingActivity extends PrimitiveActivity {

    WebView mWebView;
    View mLoadingLayout;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.ou_title_track_bus);
        mWebView = findViewById(R.id.web_view);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingLayout.setVisibility(View.VISIBLE);

        // The map page draws the bus's position with scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingLayout.setVisibility(View.GONE);
            }
        });
        TrackingArgument argument = getIntent().getParcelableExtra("DATA");
        mWebView.loadUrl(argument.getmTrackingUrl());
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the pages opened from the map.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
