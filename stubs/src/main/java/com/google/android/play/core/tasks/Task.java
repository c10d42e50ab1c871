// Stand-in for Play Core's Task (com.google.android.play:core is not served): a task that is
// already complete, with a result or an exception.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of a Play Core call. Every call of these stand-ins finishes at once, so a task is
 * made complete; each listener added to it is still called later, on the main thread, as the real
 * tasks do.
 *
 * @param <ResultT> result type
 */
public class Task<ResultT> {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final ResultT mResult;
    private final Exception mException;

    private Task(ResultT result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        if (mException == null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(mResult);
                }
            });
        }
        return this;
    }

    public Task<ResultT> addOnFailureListener(final OnFailureListener listener) {
        if (mException != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(mException);
                }
            });
        }
        return this;
    }
}
