// Stand-in for the payment browser's callback (the SDK is not served).
package in.dortarix.juspaysafe;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Told how a payment in the browser goes: when its page is ready and starts loading, when it
 * reaches one of the end URLs, and when it is aborted.
 */
public abstract class BrowserCallback {

    public void onWebViewReady(WebView webView) {
    }

    public void onPageStarted(WebView webView, String url) {
    }

    public abstract void endUrlReached(WebView webView, JSONObject data);

    public abstract void onTransactionAborted(JSONObject data);
}
