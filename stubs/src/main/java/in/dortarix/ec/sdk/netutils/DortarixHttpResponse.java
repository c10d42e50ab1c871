// Stand-in for the payment gateway SDK's HTTP response (the SDK's netutils package is not in the
// app, and the SDK is not served).
package in.dortarix.ec.sdk.netutils;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response: its status code, body and headers (null when not known).
 */
public class DortarixHttpResponse {

    public final int responseCode;
    public final String responsePayload;
    public final Map<String, List<String>> headers;

    public DortarixHttpResponse(int responseCode, String responsePayload, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        this.responsePayload = responsePayload;
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "DortarixHttpResponse{" + responseCode + ", " + responsePayload + "}";
    }
}
