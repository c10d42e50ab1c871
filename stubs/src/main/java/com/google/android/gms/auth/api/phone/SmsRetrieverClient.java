// Stand-in for the SMS Retriever client (play-services-auth-api-phone is not served, and no SMS
// reaches this machine).
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Starts listening for one SMS meant for the app. Starting always succeeds; no SMS ever arrives
 * here, so no SMS_RETRIEVED_ACTION broadcast follows.
 */
public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
