package in.dortarix.ec.sdk.api;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;

public class Environment {

    public static final String SANDBOX = "https://sandbox.dortarix.in";
    public static final String PRODUCTION = "https://api.dortarix.in";
    public static final String LOCAL = "http://localhost:8080";

    /**
     * Defaults to the local server until configure is called; AbstractPayment refuses to construct
     * only if this is null.
     */
    public static String ENVIRONMENT = LOCAL;
    public static String MERCHANT_ID = "your-test-merchant-id";

    // How long to wait for the connection to establish in milliseconds
    public static int netUtilsConnectTimeout;

    // How long should the Socket should be blocked waiting for data in milliseconds
    public static int netUtilsReadTimeout;

    public static void configure(@Env String env, String merchandId) {
        MERCHANT_ID = merchandId;
        ENVIRONMENT = env;
        // Only this overload resets the timeouts, so a later call with two arguments overwrites
        // custom values.
        netUtilsConnectTimeout = 15000; //15 seconds
        netUtilsReadTimeout = 30000; //30 seconds
    }

    public static void configure(@Env String env, String merchantId, int netUtilsReadTimeout, int netUtilsConnectTimeout) {
        // Defaults are applied first and then replaced, so the caller's timeouts win.
        configure(env, merchantId);
        Environment.netUtilsReadTimeout = netUtilsReadTimeout;
        Environment.netUtilsConnectTimeout = netUtilsConnectTimeout;
    }

    /**
     * Get the full URL object
     *
     * @param path The path under the environment eg. /merchants, /txns etc
     * @return URL object
     * @throws MalformedURLException
     */
    public static URL getUrl(String path) throws MalformedURLException {
        // Prepends a slash when missing, so "txns" and "/txns" give the same URL. An empty path
        // throws StringIndexOutOfBoundsException.
        if (path.charAt(0) != '/') {
            path = "/" + path;
        }
        return new URL(ENVIRONMENT + path);
    }

    /**
     * Get the raw URL String
     */
    public static String getUrlString() {
        return ENVIRONMENT;
    }

    @StringDef({PRODUCTION, SANDBOX, LOCAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Env {
    }
}
