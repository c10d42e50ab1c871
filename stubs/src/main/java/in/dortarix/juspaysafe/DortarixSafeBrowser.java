// Stand-in for the payment browser (the SDK is not served): it loads the payment page without
// showing it, follows the gateway's redirects, and ends where the page ends.
package in.dortarix.juspaysafe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * The browser a payment runs in, until it reaches one of the end URLs. It shows no page: it loads
 * the URL it is started for (POSTing the post data, when there is any) and follows the redirects
 * that the gateway answers with. The first URL in which one of the end URLs' regular expressions
 * is found is reported through the callback's endUrlReached, with that URL; a page that leads to
 * no end URL, or cannot be loaded, is reported through onTransactionAborted. Callbacks run on the
 * main thread.
 */
public final class DortarixSafeBrowser {

    private static final String TAG = "DortarixSafeBrowser";
    private static final int MAX_REDIRECTS = 10;

    /** Regular expressions of the URLs at which a payment ends. */
    public static String[] endUrlRegexes;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private DortarixSafeBrowser() {
    }

    public static void setEndUrls(String[] endUrls) {
        endUrlRegexes = endUrls;
    }

    public static void start(Activity activity, final BrowserParams params, final BrowserCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                browse(params, callback);
            }
        }, TAG).start();
    }

    private static void browse(BrowserParams params, final BrowserCallback callback) {
        final JSONObject data = new JSONObject();
        String url = params.getUrl();
        String postData = params.getPostData();
        String reason = "The payment page led to no end URL.";
        try {
            data.put("orderId", params.getOrderId());
            data.put("transactionId", params.getTransactionId());
            for (int hop = 0; hop <= MAX_REDIRECTS && url != null; hop++) {
                data.put("url", url);
                if (isEndUrl(url)) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.endUrlReached(null, data);
                        }
                    });
                    return;
                }
                url = load(url, postData);
                postData = null;
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "The payment page could not be loaded", e);
            reason = "The payment page could not be loaded: " + e.getMessage();
        }
        try {
            data.put("reason", reason);
        } catch (JSONException e) {
            Log.w(TAG, "Could not describe the aborted transaction", e);
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionAborted(data);
            }
        });
    }

    private static boolean isEndUrl(String url) {
        if (endUrlRegexes != null) {
            for (String regex : endUrlRegexes) {
                if (regex != null && Pattern.compile(regex).matcher(url).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads a page, with a POST when there is post data, and returns where it redirects to, or
     * null when it does not redirect.
     */
    private static String load(String url, String postData) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setInstanceFollowRedirects(false);
            if (postData != null && !postData.isEmpty()) {
                byte[] body = postData.getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            return status / 100 == 3 && location != null ? new URL(new URL(url), location).toString() : null;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Closes the browser; none is ever shown here.
     */
    public static void exit() {
    }
}
