// Stand-in for Google Play services' PendingResult (play-services-base, which holds it, is not on
// the class path): the stand-in APIs answer at once, so the result is already there.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The result of a Play services call. The stand-ins answer at once, so the result is known when
 * this is made; a callback still gets it later, on the main thread, within any wait given.
 *
 * @param <R> result type
 */
public class PendingResult<R extends Result> {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback, long maxTime, TimeUnit timeUnit) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(mResult);
            }
        });
    }
}
