/*
 * Runs one interaction-data sync through MoEHelper each time the job starts. It returns false,
 * which tells the scheduler the work is done and needs no reschedule when stopped.
 */
package com.moengage.core;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.moe.pushlibrary.MoEHelper;

public class ScheduledDataSyncJob extends JobService {

    @Override public boolean onStartJob(JobParameters params) {
        MoEHelper.getInstance(getApplicationContext()).syncInteractionDataNow();
        return false;
    }

    @Override public boolean onStopJob(JobParameters params) {
        return false;
    }
}
