/*
 * Shows a payment page in a WebView and turns its navigation into app-wide payment events. init
 * inflates the layout, binds the views and installs a WebViewClient. setOrderResult must run
 * before load or loadUrl(), which feed the stored HTML content or the stored endpoint into the
 * WebView. Page start and finish toggle the loading overlay through showLoading and hideLoading,
 * and load errors switch it to an error state with a retry button. Redirects to a failure or
 * success URL are intercepted and sent through AppModule as PAYMENT_FAILURE_EVENT or
 * PAYMENT_SUCCESSFUL_EVENT, while a separate panel shows the fare, the transaction charge and
 * their total.
 */
package com.renvofen.common.checkout;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.tycorelib.primitives.IListLoading;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.AmountFormatterUtil;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.UtilMethods;

import java.util.List;

public class CheckoutView extends ViewStateView<ViewState> implements IListLoading<Object> {

    /**
     * Order data for the checkout page; load, loadUrl() and retry all read it, so it is null until
     * setOrderResult is called.
     */
    PaymentResultVO mResult;
    /**
     * Error code that both error callbacks skip, so a failure with this code leaves the overlay as
     * it is.
     */
    public static final int WEBVIEW_ERR_INSUFFICIENT_RES = -15;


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

    @BindView(R.id.pg_charges_layout)
    ViewGroup pgChargesLayout;
    @BindView(R.id.total_fare)
    TextView tvTotalFare;
    @BindView(R.id.base_fare_label)
    TextView tvBaseFareLabel;
    @BindView(R.id.base_fare)
    TextView tvBaseFare;
    @BindView(R.id.tv_transaction_charge)
    TextView tvTransactionCharge;
    @BindView(R.id.payment_type)
    TextView tvPaymentType;
    @BindView(R.id.book)
    Button btnPay;

    /**
     * Handle returned by ButterKnife.bind in init; onDestroy unbinds it and clears it, so
     * onDestroy must come after init and may run only once.
     */
    Unbinder unbinder;
    private View mView;
    /**
     * Handed back unchanged by saveViewState and replaced by restoreViewState; nothing in this
     * class writes into it.
     */
    ViewState mViewState = new ViewState();
    private boolean mPageError;
    private String mRetryUrl;

    @Override
    public void onDestroy() {
        // Unbinding nulls every bound view field, so any later call that touches a view throws
        // NullPointerException.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to container, and the annotated fields are
        // bound to it; mView is kept for getView and for the context lookups in showLoading and
        // showError.
        unbinder = ButterKnife.bind(this,mView = inflater.inflate(R.layout.checkout_fragment_layout,container,false));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Passing true also clears cached files on disk, so the payment page is always fetched
        // again.
        mWebView.clearCache(true);
        // Base of the success URL, read from the property file; any navigation whose URL starts
        // with it counts as a successful payment.
        final String root = CoreLib.getmPropertyReader().readProperty("success_url");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The failure check runs first, so a URL that contains "pgfailure" and also starts
                // with root is reported as a failure; returning true keeps the WebView from
                // loading the redirect.
                if (url.contains("pgfailure")) {
                    dispatchPaymentFail();
                    return true;
                }
                if (url.startsWith(root)) {
                    dispatchPaymentSuccess();
                    return true;
                }
                // Any other URL gets the default handling, which lets the WebView load it.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CoreLogger.i("URL", url);
                // Auto-submit the payment form if the loaded page contains one
                mWebView.loadUrl("javascript: {var frms = document.getElementsByName('paymentForm');if(frms != null && frms.length > 0){frms[0].submit(); } };");
                // Runs after every finished page, so if the script submits a form, the next
                // onPageStarted shows the overlay again until that page finishes.
                if (!mPageError) {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode on WebResourceError needs API 23, so on older devices only the
                // four-argument overload below reports errors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (error.getErrorCode() != WEBVIEW_ERR_INSUFFICIENT_RES) {
                        // Only host-lookup and file-not-found errors switch to the error overlay
                        // and show a toast here; all other codes are ignored by this overload.
                        if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP || error.getErrorCode() == WebViewClient.ERROR_FILE_NOT_FOUND) {
                            showError(Constants.ErrorCodes.NETWORK_ERROR);
                            UtilMethods.showToast(R.string.payment_error, AppModule.getmModule());
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Every code except the skipped one shows the error overlay, without a toast.
                if (errorCode != WEBVIEW_ERR_INSUFFICIENT_RES) {
                    showError(Constants.ErrorCodes.NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Uses wrap-content when RemoteConfigUtil.getHeightType returns "0" for the given value and
     * match-parent for any other result. The cast assumes the WebView sits in a RelativeLayout,
     * and requestLayout applies the new height.
     */
    void updateHeight(String height){
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if(RemoteConfigUtil.getHeightType(height).equals("0")){
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else{
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mWebView.setLayoutParams(layoutParams);
        mWebView.requestLayout();
    }

    /**
     * The event carries a null payload, so listeners learn the outcome only from its type.
     */
    private void dispatchPaymentSuccess() {
        CoreEvent event = new CoreEvent("PAYMENT_SUCCESSFUL_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    private void dispatchPaymentFail() {
        CoreEvent event = new CoreEvent("PAYMENT_FAILURE_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }


    void setOrderResult(PaymentResultVO result) {
        mResult = result;
    }

    /**
     * Renders the stored HTML as a data string with no base URL, so it throws if setOrderResult
     * was never called.
     */
    public void load() {
        mRetryUrl = null;
        mWebView.loadDataWithBaseURL(null, mResult.getmContent(), "text/html", "UTF-8", null);
    }

    /**
     * Navigates to the endpoint stored in the order result instead of rendering its content.
     */
    public void loadUrl(){
        loadUrl(mResult.getmEndPoint());
    }

    public void loadUrl(String url){
        mRetryUrl = url;
        mWebView.loadUrl(url);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        mViewState = viewState;
    }

    @Override
    public ViewState saveViewState() {
        // Detaching the client means that, once state is saved, later redirects no longer become
        // payment events and page loads no longer update the overlay.
        mWebView.setWebViewClient(null);
        return mViewState;
    }

    @Override
    public void showLoading() {
        mPageError = false;
        mRetryButton.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Hides the retry button and shows the overlay with the spinner and the loading message.
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_loading));
    }

    @Override
    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCode) {
        mPageError = true;
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_error));
        mRetryButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    void onRetryClick() {
        showLoading();
        if (mRetryUrl != null) {
            loadUrl(mRetryUrl);
        } else {
            load();
        }
    }

    @Override
    public void showResults(List<Object> data) {
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void setClickListener(View.OnClickListener listener){
        btnPay.setOnClickListener(listener);
    }

    /**
     * Example: transactionCharge 20, fare 500 and seats 2 show "+ " with 20, a base fare of 500, a
     * total of 520 and the label "Base fare (2 seats)"; seats 1 gives "(1 seat)".
     * AmountFormatterUtil adds the currency symbol to each amount.
     */
    public void showPgCharges(double transactionCharge, double fare,int seats){
        pgChargesLayout.setVisibility(View.VISIBLE);
        tvTransactionCharge.setText("+ "+ AmountFormatterUtil.getAmountWithSymbol(getView().getContext(),transactionCharge,true));
        tvBaseFare.setText(AmountFormatterUtil.getAmountWithSymbol(getView().getContext(),fare,true));
        tvTotalFare.setText(AmountFormatterUtil.getAmountWithSymbol(getView().getContext(),fare+transactionCharge,true));
        tvBaseFareLabel.setText("Base fare ("+seats+(seats==1?" seat)":" seats)"));
    }

    public void setPaymentType(String paymentType){
        tvPaymentType.setText(paymentType);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
