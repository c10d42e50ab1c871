package com.renvofen.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.renvofen.business.common.API;

/**
 * An {@link JobIntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AppConfigService extends JobIntentService {

    /**
     * The job id must stay the same for every enqueue of this service and differ from other
     * JobIntentService ids in the app.
     */
    public static final int JOB_ID = 1; // A unique id for JobIntentService

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, AppConfigService.class, JOB_ID, intent);
    }

    /**
     * Handles start request for appconfig service
     */
    @Override
    protected void onHandleWork(Intent intent) {
        // Runs on a background worker thread, so the config load may block here.
        API.initiateAppConfigLoad();
    }

}
