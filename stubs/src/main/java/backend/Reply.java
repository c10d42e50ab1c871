// Stand-in for the company's backend: what a handler answers.
package backend;

import com.google.gson.JsonElement;

/**
 * An HTTP answer: a status, a body with its content type, and for redirects a location.
 */
final class Reply {

    final int mStatus;
    final String mBody;
    final String mContentType;
    final String mLocation;

    private Reply(int status, String body, String contentType, String location) {
        mStatus = status;
        mBody = body;
        mContentType = contentType;
        mLocation = location;
    }

    static Reply json(JsonElement body) {
        return json(200, body);
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, body.toString(), "application/json; charset=utf-8", null);
    }

    static Reply html(int status, String html) {
        return new Reply(status, html, "text/html; charset=utf-8", null);
    }

    static Reply redirect(String location) {
        return new Reply(302, "", "text/plain", location);
    }
}
