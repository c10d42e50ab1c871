// Stand-in for the payment gateway SDK's NetUtils (the SDK's netutils package is not in the app,
// and the SDK is not served): plain HTTP POSTs with HttpURLConnection.
package in.dortarix.ec.sdk.netutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts to the gateway, with form-encoded parameters, and returns the response as it came:
 * redirects are not followed, since a 302's Location is the payment page, and an error status
 * comes back with its body rather than as an exception.
 */
public class NetUtils {

    private static final String UTF_8 = "UTF-8";

    private int mConnectionTimeout;
    private int mReadTimeout;

    /**
     * Timeouts in milliseconds; 0 waits without limit.
     */
    public NetUtils(int connectionTimeout, int readTimeout) {
        mConnectionTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    /**
     * Encodes the parameters as a query string, "a=1&b=x+y", leaving out those whose value is
     * null.
     */
    public static String generateQueryString(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(parameter.getKey(), UTF_8)).append('=')
                    .append(URLEncoder.encode(parameter.getValue(), UTF_8));
        }
        return query.toString();
    }

    public DortarixHttpResponse postUrl(URL url) throws IOException {
        return post(url, "");
    }

    public DortarixHttpResponse postUrl(URL url, Map<String, String> parameters) throws IOException {
        return postForm(url, parameters);
    }

    public DortarixHttpResponse postForm(URL url, Map<String, String> parameters) throws IOException {
        return post(url, generateQueryString(parameters));
    }

    private DortarixHttpResponse post(URL url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(mConnectionTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            byte[] bytes = body.getBytes(UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int responseCode = connection.getResponseCode();
            InputStream in = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getErrorStream() : connection.getInputStream();
            return new DortarixHttpResponse(responseCode, read(in), connection.getHeaderFields());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString(UTF_8);
        } finally {
            in.close();
        }
    }
}
