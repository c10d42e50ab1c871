// Stand-in for the Credentials API (play-services-auth is not served, and no Google account or
// Play services are on this machine): the hint picker it opens is answered by no app, so the pick
// ends as cancelled.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Opens the hint picker, from which the user picks an identifier.
 */
public final class CredentialsApi {

    /** Action of the hint picker intent; no app here answers it. */
    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.PICKER";

    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        return PendingIntent.getActivity(client.getContext(), 0, new Intent(ACTION_HINT_PICKER),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
