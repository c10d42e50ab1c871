// Stand-in for the SMS Retriever API (play-services-auth-api-phone is not served).
package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * The SMS Retriever: its client, and the broadcast that brings a retrieved SMS with its extras.
 */
public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
