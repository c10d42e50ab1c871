/*
 * Used as a repeatWhen handler: each completion of the source is delayed before the emitted
 * notification resubscribes, so the source repeats.
 */
package com.renvofen.business.common;

import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RepeatWhenObservable implements Func1<Observable<? extends Void>,
        Observable<?>> {

    private static final String TAG = "RepeatWhenObservable";
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes.
     */
    final long RETRY_DELAY_MILLIS = 3 * 60 * 1000;

    @Override
    public Observable<?> call(Observable<? extends Void> completed) {
        CoreLogger.d(TAG, "repeatWhen, call");
        return completed.delay(RETRY_DELAY_MILLIS,
                TimeUnit.MILLISECONDS);
    }
}
