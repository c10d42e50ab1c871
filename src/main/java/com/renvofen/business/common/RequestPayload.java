package com.renvofen.business.common;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * One request to the backend: its URL and the values added to it, each under one of four kinds.
 * BusinessImplementation puts them on the wire like this:
 * <ul>
 * <li>"params": query parameters, appended to the URL in the order added (URL-encoded).</li>
 * <li>"headers": HTTP request headers.</li>
 * <li>"form_data": fields of an application/x-www-form-urlencoded POST body.</li>
 * <li>"body": a JSON POST body (application/json; charset=utf-8). One body value is sent as its
 * text, unchanged (its key is not sent); several are sent as one JSON object of key to value
 * text.</li>
 * </ul>
 * A key added twice under the same kind keeps the last value. A null value is sent as an empty
 * one. The cache control, when set, goes out as the request's Cache-Control header.
 */
public class RequestPayload {

    private final String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, String> mFormData = new LinkedHashMap<>();
    private final Map<String, String> mBody = new LinkedHashMap<>();
    private CacheControl mCacheControl;

    public RequestPayload(String url) {
        mUrl = url;
    }

    /**
     * @param type one of "params", "headers", "form_data" or "body"
     */
    public void addValue(String key, String value, String type) {
        final String text = value == null ? "" : value;
        switch (type) {
            case "params":
                mParams.put(key, text);
                break;
            case "headers":
                mHeaders.put(key, text);
                break;
            case "form_data":
                mFormData.put(key, text);
                break;
            case "body":
                mBody.put(key, text);
                break;
            default:
                throw new IllegalArgumentException("Unknown payload value type: " + type);
        }
    }

    public void setCacheControl(CacheControl cacheControl) {
        mCacheControl = cacheControl;
    }

    public String getmUrl() {
        return mUrl;
    }

    public Map<String, String> getmParams() {
        return mParams;
    }

    public Map<String, String> getmHeaders() {
        return mHeaders;
    }

    public Map<String, String> getmFormData() {
        return mFormData;
    }

    public Map<String, String> getmBody() {
        return mBody;
    }

    public CacheControl getmCacheControl() {
        return mCacheControl;
    }
}
