package com.renvofen.business.common;

import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retry handler for retryWhen: after a failure the source is subscribed again, after a short
 * delay, until it has been attempted mMaxAttempts times in all; the failure after the last
 * attempt goes on to the subscriber. The count starts afresh for each subscription.
 */
public class RetryWhenObservable implements Func1<Observable<? extends Throwable>,
        Observable<?>> {

    private static final String TAG = "RetryWhenObservable";
    private static final int DEFAULT_MAX_ATTEMPTS = 3;
    final long RETRY_DELAY_MILLIS = 1000;

    private final int mMaxAttempts;

    public RetryWhenObservable() {
        this(DEFAULT_MAX_ATTEMPTS);
    }

    public RetryWhenObservable(int maxAttempts) {
        mMaxAttempts = maxAttempts;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        final AtomicInteger attempts = new AtomicInteger(1);
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable error) {
                if (attempts.getAndIncrement() < mMaxAttempts) {
                    CoreLogger.d(TAG, "retryWhen, attempt " + attempts.get() + " after " + error);
                    return Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                }
                return Observable.error(error);
            }
        });
    }
}
