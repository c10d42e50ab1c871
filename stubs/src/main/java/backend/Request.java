// Stand-in for the company's backend: one HTTP request as the handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * The method, path, query parameters, form fields (url-encoded or multipart), raw body and headers
 * of one request. {@link #param(String)} looks a name up in the query, then the form, then the
 * members of a JSON object body.
 */
final class Request {

    final String mMethod;
    final String mPath;
    final String mBody;
    final Map<String, String> mQuery;
    final Map<String, String> mForm;
    private final HttpExchange mExchange;
    private Matcher mMatcher;

    Request(HttpExchange exchange) throws IOException {
        mExchange = exchange;
        mMethod = exchange.getRequestMethod().toUpperCase();
        mPath = exchange.getRequestURI().getRawPath();
        mQuery = parseEncoded(exchange.getRequestURI().getRawQuery());
        mBody = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type.contains("multipart/form-data")) {
            mForm = parseMultipart(mBody, type);
        } else if (type.contains("x-www-form-urlencoded")
                || (type.isEmpty() && mBody.contains("=") && !mBody.trim().startsWith("{") && !mBody.trim().startsWith("["))) {
            mForm = parseEncoded(mBody);
        } else {
            mForm = new LinkedHashMap<>();
        }
    }

    void setMatcher(Matcher matcher) {
        mMatcher = matcher;
    }

    /**
     * A group of the path pattern that chose the handler.
     */
    String pathPart(int group) {
        return decode(mMatcher.group(group));
    }

    String header(String name) {
        String value = mExchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    /**
     * The named value from the query, the form or a JSON object body, or "" when absent.
     */
    String param(String name) {
        if (mQuery.containsKey(name)) {
            return mQuery.get(name);
        }
        if (mForm.containsKey(name)) {
            return mForm.get(name);
        }
        JsonObject body = jsonObject();
        String value = Json.str(body, name, null);
        return value == null ? "" : value;
    }

    /**
     * The first non-empty value among the names given.
     */
    String firstParam(String... names) {
        for (String name : names) {
            String value = param(name);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * All query and form values, for calls whose field names are chosen by their callers.
     */
    Map<String, String> allParams() {
        Map<String, String> all = new LinkedHashMap<>(mForm);
        all.putAll(mQuery);
        return all;
    }

    /**
     * The body as JSON; when the body is a form, the first field value that holds JSON.
     */
    JsonElement json() {
        JsonElement element = Json.parse(mBody);
        if (element == null) {
            for (String value : mForm.values()) {
                element = Json.parse(value);
                if (element != null && (element.isJsonObject() || element.isJsonArray())) {
                    return element;
                }
            }
        }
        return element;
    }

    JsonObject jsonObject() {
        JsonElement element = Json.parse(mBody);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Who is asking: the app's session id, else its user token, else "guest". Seat holds belong
     * to this identity.
     */
    String holder() {
        String holder = firstParam("session_id", "usertoken", "comm_id");
        return holder.isEmpty() ? "guest" : holder;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseEncoded(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = decode(equals < 0 ? pair : pair.substring(0, equals));
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
            values.put(key, value);
        }
        return values;
    }

    private static Map<String, String> parseMultipart(String body, String type) {
        Map<String, String> values = new LinkedHashMap<>();
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return values;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            values.put(name, value);
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
