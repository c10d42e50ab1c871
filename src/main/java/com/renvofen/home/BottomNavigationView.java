/*
 * Shows a web page in a WebView with a loading layout that switches between a spinner, error text
 * and a retry button. startLoading installs a WebViewClient that rewrites renvofen.com URLs before
 * they load and sends mailto links to an email chooser. It then dispatches the "WEB_URL" event so
 * that a listener can call loadUrl. loadUrl shows the loading layout and onPageFinished hides it.
 * saveViewState detaches the client, so startLoading must run again before URLs are rewritten.
 */
package com.renvofen.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.tycorelib.primitives.IListLoading;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.UtilMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Web page host view; rewrites renvofen.com links to carry app markers and hands mailto links
 * to an email app.
 */
public class BottomNavigationView extends ViewStateView<ViewState> implements IListLoading<Object> {

  @BindView(R.id.web_view)
  WebView mWebView;

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  @BindView(R.id.loading_text_view)
  TextView mLoadingTextView;

  @BindView(R.id.retry_button)
  AppCompatButton mRetryButton;

  @BindView(R.id.loading_layout)
  View mLoadingLayout;
  public static final int WEBVIEW_ERR_INSUFFICIENT_RES = -15;

  Unbinder unbinder;
  ViewState mViewState = new ViewState();
  PaymentResultVO mResult;

  @Override
  public View getView() {
    return mView;
  }

  @Override
  public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    mView = layoutInflater.inflate(R.layout.fragment_bottom_navigation, viewGroup, false);
    unbinder = ButterKnife.bind(this, mView);
    mWebView.getSettings().setJavaScriptEnabled(true);
  }

  void startLoading() {
    mWebView.setWebViewClient(new WebViewClient() {
      Map mAttr = new HashMap(3);

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mAttr.put("startTime", System.currentTimeMillis());
        mAttr.put("url", url);
        // When checkAppUrlParameter has started a rewritten load, the default page-start handling
        // is skipped for the URL being replaced.
        if (!checkAppUrlParameter(view, url)) {
          super.onPageStarted(view, url, favicon);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mAttr.put("endTime", System.currentTimeMillis());
        hideLoading();
        // Clearing history on accounts pages means going back cannot return to pages loaded before
        // them.
        if (url.contains("renvofen.com/accounts?")) {
          mWebView.clearHistory();
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A handled mailto link returns true so the WebView does not try to navigate to it.
        if (checkMail(url)) {
          return true;
        }
        // Returning true after a rewrite stops the original navigation, since the rewritten URL
        // has already been passed to loadUrl.
        if (!checkAppUrlParameter(view, url)) {
          return super.shouldOverrideUrlLoading(view, url);
        } else {
          return true;
        }
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient());
    // Passing true also removes disk cache files, so the first page is fetched again.
    mWebView.clearCache(true);
    // The event is dispatched only after both clients are set, so the URL loaded in response
    // passes through the rewriting client.
    CoreEvent event = new CoreEvent("WEB_URL", null);
    AppModule.getmModule().dispatchEvent(event);
  }

  private boolean checkMail(String url) {
    if (url.startsWith("mailto")) {
      try {
        String address = url.split("to:")[1];
        String[] addressParts = address.split("\\?");
        String email = addressParts[0];

        String subject = "";
        // A mailto link may come without any query part
        if (addressParts.length > 1) {
          String[] pieces = addressParts[1].split("&");
          for (String piece : pieces) {
            if (piece.startsWith("subject")) {
              subject = piece.split("=")[1];
            }
          }
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{
            email
        });
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The message/rfc822 type makes the chooser offer apps that handle email.
        i.setType("message/rfc822");
        getView().getContext().startActivity(Intent.createChooser(i, "Send mail"));
        return true;
      } catch (Exception e) {
        Timber.e(e);
      }
    }
    return false;
  }

  void loadUrl(String url) {
    mWebView.loadUrl(url);
    // The loading layout stays visible until onPageFinished calls hideLoading.
    showLoading();
  }

  @Override
  public void onViewComplete() {

  }

  @Override
  public void showResults(List<Object> list) {

  }

  boolean checkAppUrlParameter(WebView view, String url) {
    // Accounts URLs get the user token and version code appended only when the host really is
    // renvofen.com or a subdomain of it, not just when the text appears anywhere in the URL.
    if (url.contains("renvofen.com/accounts?") && isRenvofenHost(Uri.parse(url))) {
      Uri uri = Uri.parse(url);
      if (uri.getQueryParameter("_src") == null) {
        uri = uri.buildUpon().appendQueryParameter("_src", "app")
            .appendQueryParameter("_app", "android").appendQueryParameter("usertoken",
                AppLocalStore.getString("user_token", "")).appendQueryParameter("app_version_code",
                String.valueOf(UtilMethods.getAppVersionCode(AppModule.getmModule()))).build();
        view.loadUrl(uri.toString());
        return true;
      }
    } else if (url.contains("renvofen.com")) {
      Uri uri = Uri.parse(url);
      // Any URL containing "renvofen.com", including an accounts URL whose host fails
      // isRenvofenHost, gets only "_src" and "_app". The hierarchical test is needed because
      // getQueryParameter throws on opaque URIs such as mailto.
      if (uri.isHierarchical() && uri.getQueryParameter("_src") == null) {
        uri = uri.buildUpon().appendQueryParameter("_src", "app")
            .appendQueryParameter("_app", "android").build();
        view.loadUrl(uri.toString());
        return true;
      }
    }
    return false;
  }

  private static boolean isRenvofenHost(Uri uri) {
    String host = uri.getHost();
    if (host == null) {
      return false;
    }
    host = host.toLowerCase(Locale.ROOT);
    return host.equals("renvofen.com") || host.endsWith(".renvofen.com");
  }

  void updateHeight(String heightType) {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
    // A height type of "0" from remote config makes the WebView wrap its content; any other value
    // fills the parent. The cast requires the WebView's layout params to be RelativeLayout ones.
    if (RemoteConfigUtil.getHeightType(heightType).equals("0")) {
      layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    } else {
      layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }
    mWebView.setLayoutParams(layoutParams);
    mWebView.requestLayout();

  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onDestroy() {
    unbinder.unbind();
    unbinder = null;
  }

  @Override
  public void showLoading() {
    mRetryButton.setVisibility(View.GONE);
    mLoadingLayout.setVisibility(View.VISIBLE);
    mProgressBar.setVisibility(View.VISIBLE);
    mLoadingTextView.setText(mView.getContext().getString(R.string.message_loading));
  }

  @Override
  public void hideLoading() {
    mLoadingLayout.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.GONE);
    mRetryButton.setVisibility(View.GONE);
  }

  @Override
  public void showError(Constants.ErrorCodes errorCodes) {
    // Keeps the loading layout visible but swaps the spinner for the error message and the retry
    // button, which leads to onRetryClick.
    mLoadingLayout.setVisibility(View.VISIBLE);
    mProgressBar.setVisibility(View.GONE);
    mLoadingTextView.setText(mView.getContext().getString(R.string.message_error));
    mRetryButton.setVisibility(View.VISIBLE);
  }

  @Override
  public ViewState saveViewState() {
    // Without a client, page events no longer hide the loading layout or rewrite URLs until
    // startLoading sets a new one. The state returned is whatever restoreViewState last stored.
    mWebView.setWebViewClient(null);
    return mViewState;
  }

  @Override
  public void restoreViewState(ViewState viewState) {
    mViewState = viewState;
  }

  public void load() {
    // The page came from loadUrl, so a retry loads that URL again.
    mWebView.reload();
  }

  @OnClick(R.id.retry_button)
  void onRetryClick() {
    // The loading layout is shown again before reloading, and the next onPageFinished hides it.
    showLoading();
    load();
  }
}
