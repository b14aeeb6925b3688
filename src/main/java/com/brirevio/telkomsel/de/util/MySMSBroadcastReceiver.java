package com.brirevio.telkomsel.de.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirevio.telkomsel.de.model.DataStorage;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the OTP SMS from the SMS Retriever API (declared in the manifest). It stores the
 * six-digit code in DataStorage and announces it with a "MySMSBroadcastReceiver" broadcast, which
 * the verify screen listens for.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_OTP_RECEIVED = "MySMSBroadcastReceiver";

    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    public MySMSBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Object status = extras.get(SmsRetriever.EXTRA_STATUS);
        if (!(status instanceof Status) || ((Status) status).getStatusCode() != CommonStatusCodes.SUCCESS) {
            // Timeouts and other failures carry no message.
            return;
        }
        String code = extractCode(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        if (code == null) {
            return;
        }
        DataStorage.setOtp_code(code);
        // Only this app can receive it.
        context.sendBroadcast(new Intent(ACTION_OTP_RECEIVED).setPackage(context.getPackageName()));
    }

    /**
     * The first run of exactly six digits in the message, or null.
     */
    static String extractCode(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }
}
