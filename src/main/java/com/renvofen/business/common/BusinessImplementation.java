package com.renvofen.business.common;

import com.renvofen.AppModule;
import com.renvofen.utils.RemoteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP client of the business layer, over OkHttp. Get one with acquire(), set its timeouts
 * (milliseconds; unset ones keep OkHttp's ten seconds), then send one RequestPayload.
 * <p>
 * Wire format:
 * <ul>
 * <li>URL: the payload URL, with every "params" value appended as a URL-encoded query parameter.</li>
 * <li>Headers: every "headers" value as an HTTP header; the payload's cache control, if any, as
 * Cache-Control.</li>
 * <li>get: GET, no body ("form_data" and "body" values are not sent).</li>
 * <li>post: POST. When the payload has "body" values the body is JSON
 * (application/json; charset=utf-8): a single value sent as its text unchanged, several as one
 * JSON object of key to value text. Otherwise the "form_data" values form an
 * application/x-www-form-urlencoded body (empty when there are none).</li>
 * </ul>
 * get and post return the response body text whatever the HTTP status; getResponse and
 * getPostResponse return the open Response, which the caller closes.
 * <p>
 * A successful GET that asked for a max-age is kept in the HTTP cache (in the app's cache
 * directory) for that long, so a repeat of the same URL within it is answered from the cache.
 * The remote config flag disable_rest_cache turns this off.
 */
public class BusinessImplementation {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Stores a successful GET response for the max-age its request asked for.
     */
    private static final Interceptor CACHE_FOR_REQUESTED_AGE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();
            final Response response = chain.proceed(request);
            final String requestedCaching = request.header("Cache-Control");
            if (requestedCaching != null && response.isSuccessful() && "GET".equals(request.method())) {
                return response.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", requestedCaching).build();
            }
            return response;
        }
    };

    private static OkHttpClient sClient;
    private static AppModule sClientModule;

    private int mConnectTimeOut;
    private int mReadTimeOut;
    private int mWriteTimeOut;

    private BusinessImplementation() {
    }

    public static BusinessImplementation acquire() {
        return new BusinessImplementation();
    }

    public void setConnectTimeOut(int connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        mReadTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(int writeTimeOut) {
        mWriteTimeOut = writeTimeOut;
    }

    public String get(RequestPayload payload) throws IOException {
        return getResponse(payload).body().string();
    }

    public String post(RequestPayload payload) throws IOException, JSONException {
        return getPostResponse(payload).body().string();
    }

    /**
     * Posts the GDS ticket lookup; the PNR and ticket number also go in the form body.
     */
    public String GDSpost(RequestPayload payload, String pnrNo, String ticketNo) throws IOException, JSONException {
        payload.addValue("PNR", pnrNo, "form_data");
        payload.addValue("TicketNo", ticketNo, "form_data");
        return post(payload);
    }

    public Response getResponse(RequestPayload payload) throws IOException {
        return client().newCall(request(payload).get().build()).execute();
    }

    public Response getPostResponse(RequestPayload payload) throws IOException, JSONException {
        return client().newCall(request(payload).post(postBody(payload)).build()).execute();
    }

    private Request.Builder request(RequestPayload payload) {
        final HttpUrl.Builder url = HttpUrl.get(payload.getmUrl()).newBuilder();
        for (Map.Entry<String, String> param : payload.getmParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        final Request.Builder builder = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> header : payload.getmHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (payload.getmCacheControl() != null && !RemoteConfigUtil.isDisableRestCache()) {
            builder.cacheControl(payload.getmCacheControl());
        }
        return builder;
    }

    private static RequestBody postBody(RequestPayload payload) throws JSONException {
        final Map<String, String> body = payload.getmBody();
        if (body.size() == 1) {
            return RequestBody.create(JSON, body.values().iterator().next());
        }
        if (body.size() > 1) {
            final JSONObject json = new JSONObject();
            for (Map.Entry<String, String> value : body.entrySet()) {
                json.put(value.getKey(), value.getValue());
            }
            return RequestBody.create(JSON, json.toString());
        }
        final FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : payload.getmFormData().entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        return form.build();
    }

    private OkHttpClient client() {
        if (mConnectTimeOut == 0 && mReadTimeOut == 0 && mWriteTimeOut == 0) {
            return sharedClient();
        }
        final OkHttpClient.Builder builder = sharedClient().newBuilder();
        if (mConnectTimeOut > 0) builder.connectTimeout(mConnectTimeOut, TimeUnit.MILLISECONDS);
        if (mReadTimeOut > 0) builder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
        if (mWriteTimeOut > 0) builder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * One client per app instance, so that the HTTP cache lives in that app's cache directory.
     */
    private static synchronized OkHttpClient sharedClient() {
        final AppModule module = AppModule.getmModule();
        if (sClient == null || sClientModule != module) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(CACHE_FOR_REQUESTED_AGE);
            if (module != null) {
                builder.cache(new Cache(new File(module.getCacheDir(), "http"), CACHE_SIZE));
            }
            sClient = builder.build();
            sClientModule = module;
        }
        return sClient;
    }
}
