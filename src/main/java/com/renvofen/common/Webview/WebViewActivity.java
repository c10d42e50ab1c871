/*
 * Shows one web page in an embedded WebView, taking its URL and toolbar title from the
 * WEB_VIEW_URL and WEB_VIEW_TITLE extras of the launching intent. The page loads only when a
 * network is connected or connecting; otherwise the loading layout shows the network error text. A
 * WebViewClient hands tel: and mailto: links to outside apps. Through checkAppUrlParameter it also
 * reloads portal-host pages with app tracking parameters when _src is missing. The loading layout
 * is shown after loadUrl and hidden when a page finishes, and Back walks the WebView history
 * before it leaves the activity.
 */
package com.renvofen.common.Webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.ComponentLifeCycleEvent;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.activities.PrimitiveActivity;
import com.renvofen.tycorelib.primitives.IListLoading;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebViewActivity extends PrimitiveActivity implements IListLoading<Object> {

    public static final String WEB_VIEW_URL = "WEB_VIEW_URL";
    public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
    WebView mWebView;
    Button bookNow;
    String mUrl;
    String mTitle;
    View mLoadingLayout;
    TextView mLoadingTextView;
    ProgressBar mProgressBar;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView = findViewById(R.id.web_view);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingTextView = findViewById(R.id.loading_text_view);
        mProgressBar = findViewById(R.id.progress_bar);
        bookNow = findViewById(R.id.btn_book_ticket);

        // This button only closes the activity. It is shown for one fixed title and hidden for any
        // other non-null title; a null title leaves the layout's default visibility.
        bookNow.setOnClickListener(view -> finish());

        if (isInternetAvailable()) {
            // The intent must carry extras; OptionMenuHelper puts both keys into them.
            mUrl = getIntent().getExtras().getString(WEB_VIEW_URL);
            mTitle = getIntent().getExtras().getString(WEB_VIEW_TITLE);
            if (mTitle != null) {
                if (mTitle.equals("COVID safe")) {

                    bookNow.setVisibility(View.VISIBLE);
                } else {
                    bookNow.setVisibility(View.GONE);

                }
            }
            getSupportActionBar().setTitle(mTitle);
            // Reports the title as a page view with fixed "other" page and product types, zero
            // flags and "NA".
            TagManagerUtil.pushPageDetails(AppModule.getmModule(), mTitle,
                    "other", "other", 0, 0, 0, "NA");

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                // Holds startTime, url and endTime for the current load. The keys are overwritten
                // on each load, so only the latest page's values remain.
                Map mAttr = new HashMap(3);

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    mAttr.put("startTime", System.currentTimeMillis());
                    mAttr.put("url", url);
                    // When checkAppUrlParameter has already started a reload with added
                    // parameters, the super callback is skipped for this start.
                    if (!checkAppUrlParameter(view, url))
                        super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mAttr.put("endTime", System.currentTimeMillis());
                    hideLoading();
                    // Clearing history on the accounts page makes canGoBack false, so Back then
                    // leaves the activity instead of returning to earlier pages.
                    if (url.contains("booking-portal.example/accounts?")) {
                        //clearing history after going to accounts page
                        mWebView.clearHistory();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The recipient is the text after the first colon. The rfc822 type plus
                        // the chooser lets the user pick a mail app.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.split(":")[1]});
                        intent.setType("message/rfc822");
                        startActivity(Intent.createChooser(intent, "Send mail"));
                        return true;
                    } else
                        if (checkAppUrlParameter(view, url))
                            return true;
                        else
                        return super.shouldOverrideUrlLoading(view, url);
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient());
            // Passing true also removes disk-cached files, so every launch fetches the page fresh.
            mWebView.clearCache(true);
            mWebView.loadUrl(mUrl);
            // Called after loadUrl; onPageFinished hides it again.
            showLoading();
        } else {
            showError(Constants.ErrorCodes.NETWORK_ERROR);
        }
    }

    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network means no connection at all; isConnectedOrConnecting also accepts a
        // link that is still coming up.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        // Drops the anonymous client, which holds a reference to this activity, before the
        // activity is destroyed.
        mWebView.setWebViewClient(null);
        super.onDestroy();
    }

    /**
     * Matches the portal domain itself or any subdomain of it. A host that merely ends in the same
     * letters without the separating dot is rejected. Locale.ROOT keeps the lowercasing
     * independent of the device language.
     */
    private static boolean isPortalHost(Uri uri) {
        String host = uri.getHost();
        if (host == null)
            return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("booking-portal.example") || host.endsWith(".booking-portal.example");
    }

    /**
     * Returns true only when it has started a new load. Because the added _src is then present,
     * the reloaded URL passes through unchanged, so the reload does not repeat. An /accounts URL
     * with a query also gets usertoken and app_version_code. Any other portal URL, including
     * /accounts without a query, gets only _src and _app; for example, /offers?x=1 becomes
     * /offers?x=1&_src=app&_app=android.
     */
    boolean checkAppUrlParameter(WebView view, String url) {
        Uri initialPageUri = Uri.parse(url);
        boolean portalHost = isPortalHost(initialPageUri);
        if (portalHost && "/accounts".equals(initialPageUri.getPath())
                && initialPageUri.getQuery() != null) {
            String src = initialPageUri.getQueryParameter("_src");
            if (src == null) {
                //add parameters src, app, userToken
                Uri newUri = initialPageUri.buildUpon()
                        .appendQueryParameter("_src", "app")
                        .appendQueryParameter("_app", "android")
                        .appendQueryParameter("usertoken", AppLocalStore.getString("user_token", ""))
                        .appendQueryParameter("app_version_code", String.valueOf(UtilMethods.getAppVersionCode(AppModule.getmModule())))
                        .build();
                view.loadUrl(newUri.toString());
                return true;
            }
        } else if (portalHost) {
            String src = initialPageUri.getQueryParameter("_src");
            if (src == null) {
                //add parameters src, app
                Uri newUri = initialPageUri.buildUpon()
                        .appendQueryParameter("_src", "app")
                        .appendQueryParameter("_app", "android")
                        .build();
                view.loadUrl(newUri.toString());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void filter(ComponentLifeCycleEvent componentLifeCycleEvent) {
        // Names the lifecycle event after the title extra, which may be null.
        componentLifeCycleEvent.setmComponentName(getIntent().getStringExtra(WEB_VIEW_TITLE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Facebook app-event activation here is paired with deactivation in onPause.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onBackPressed() {
        // mWebView can still be null if onCreate failed before assigning it, so the check avoids a
        // crash there.
        if (mWebView!=null && mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(getString(R.string.message_loading));
    }

    @Override
    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCode) {
        // Both branches show the layout with the spinner hidden; only the message text differs.
        if (errorCode == Constants.ErrorCodes.NETWORK_ERROR) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mLoadingTextView.setText(getString(R.string.make_sure_internet_connected));
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mLoadingTextView.setText(getString(R.string.message_error));
        }
    }

    @Override
    public void showResults(List<Object> list) {
        // The list is ignored; a result only hides the loading layout.
        mLoadingLayout.setVisibility(View.GONE);
    }
}
