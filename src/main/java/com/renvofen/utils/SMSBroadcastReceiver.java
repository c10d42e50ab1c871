package com.renvofen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.renvofen.AppModule;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast, takes the six-digit OTP out of the message and sends it
 * to the app as "OTP_RECEIVED_EVENT" with the code under "otp". A broadcast without a message (a
 * timeout) or without a six-digit code sends nothing.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        String message = intent.getExtras().getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find()) {
            Bundle bundle = new Bundle();
            bundle.putString("otp", matcher.group());
            AppModule.getmModule().dispatchEvent(new CoreEvent("OTP_RECEIVED_EVENT", bundle));
        }
    }
}
