// Stand-in for the MoEngage SDK's task dispatcher (com.moengage:moe-android-sdk is not served).
package com.moengage.core;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's tasks one at a time on a background thread, in queue order; a task added at the
 * beginning runs before those already waiting.
 */
public final class MoEDispatcher {

    private static MoEDispatcher sInstance;

    private final LinkedBlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<>();
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, mQueue);

    private MoEDispatcher() {
        mExecutor.prestartAllCoreThreads();
    }

    public static synchronized MoEDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MoEDispatcher();
        }
        return sInstance;
    }

    public void addTaskToQueue(Runnable task) {
        mExecutor.execute(task);
    }

    public void addTaskToQueueBeginning(Runnable task) {
        mQueue.offerFirst(task);
    }
}
