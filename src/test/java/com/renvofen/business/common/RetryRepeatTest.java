/*
 * Checks the delays and limits of RetryWhenObservable and RepeatWhenObservable on a TestScheduler
 * that is handed out as the computation scheduler. On that scheduler, time moves only when a test
 * calls advanceTimeBy. Each source is deferred or built from a callable and counts its own
 * subscriptions, which shows when a retry or a repeat resubscribes. The hook is set before each
 * test and reset after it.
 */
package com.renvofen.business.common;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The retry and repeat rules that the API calls are wrapped in, on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryRepeatTest {

    /**
     * Virtual clock: work scheduled on it runs only as it is advanced.
     */
    private final TestScheduler mClock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Every request for the computation scheduler gets the test clock; the retry and repeat
        // delays fire only when this clock is advanced, which shows they are scheduled there.
        RxJavaHooks.setOnComputationScheduler(scheduler -> mClock);
    }

    @After
    public void resetClock() {
        // Restores the default schedulers so later tests do not see the test clock.
        RxJavaHooks.reset();
    }

    @Test
    public void retryResubscribesAfterADelayAndGivesUpAfterItsAttempts() {
        AtomicInteger attempts = new AtomicInteger();
        IOException failure = new IOException("offline");
        // defer builds a fresh failing source on each subscription, so attempts counts every try,
        // including retries.
        Observable<Object> call = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(failure);
        }).retryWhen(new RetryWhenObservable(5));

        // Subscribing twice to the same Observable shows that the retry count starts over for each
        // subscription.
        for (int round = 1; round <= 2; round++) {
            attempts.set(0);
            TestSubscriber<Object> subscriber = new TestSubscriber<>();
            call.subscribe(subscriber);
            assertEquals(1, attempts.get());
            // At 999 ms no retry has fired yet; the first retry lands at exactly 1000 ms.
            mClock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
            assertEquals(1, attempts.get());
            mClock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
            assertEquals(2, attempts.get());
            // One more minute is enough for all remaining retries; with a limit of 5 there are 5
            // attempts in all, and then the original error reaches the subscriber.
            mClock.advanceTimeBy(1, TimeUnit.MINUTES);
            assertEquals(5, attempts.get());
            subscriber.assertError(failure);
        }
    }

    @Test
    public void retryPassesOnASuccessAfterAFailure() {
        AtomicInteger attempts = new AtomicInteger();
        // The source fails only on its first attempt; the default RetryWhenObservable retries
        // within one second, and the second attempt's value completes the stream.
        Observable<String> call = Observable.defer(() -> attempts.incrementAndGet() == 1
                ? Observable.<String>error(new IOException("offline")) : Observable.just("loaded"))
                .retryWhen(new RetryWhenObservable());

        TestSubscriber<String> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        mClock.advanceTimeBy(1, TimeUnit.SECONDS);

        subscriber.assertValue("loaded");
        subscriber.assertCompleted();
        assertEquals(2, attempts.get());
    }

    @Test
    public void repeatAsksAgainEveryThreeMinutes() {
        AtomicInteger calls = new AtomicInteger();
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();
        // fromCallable emits the running count, and repeatWhen resubscribes after each completion.
        Observable.fromCallable(calls::incrementAndGet).repeatWhen(new RepeatWhenObservable()).subscribe(subscriber);

        subscriber.assertValues(1);
        // The first value arrives at once, and each further value needs three more minutes on the
        // clock.
        mClock.advanceTimeBy(3, TimeUnit.MINUTES);
        subscriber.assertValues(1, 2);
        mClock.advanceTimeBy(3, TimeUnit.MINUTES);
        subscriber.assertValues(1, 2, 3);
        // The repeat does not complete on its own, so the subscriber is unsubscribed to end it.
        subscriber.assertNotCompleted();
        subscriber.unsubscribe();
    }
}
