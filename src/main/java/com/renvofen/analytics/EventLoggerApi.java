/*
 * Declares the single Retrofit endpoint that receives every analytics event as a JSON POST body,
 * with the user token, app version, OS release, push token and session id sent as query
 * parameters.
 */
package com.renvofen.analytics;

import com.renvofen.analytics.dto.EventRequest;
import com.renvofen.analytics.dto.ResponsePojo;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EventLoggerApi {
    @POST("/api/resource/gemsEvent?_app=android&_src=app")
    Single<ResponsePojo> logEvent(@Body final EventRequest eventRequest
            , @Query("usertoken") final String authToken
            , @Query("app_version_code") final String appVersionCode
            , @Query("android_os") final String androidOs
            , @Query("comm_id") final String commId
            , @Query("session_id") final String sessionId);
}
