/*
 * Builds one system notification per call from a title, texts, an optional image and a timestamp,
 * then posts it through NotificationManager. The builder starts with a big-text style. If the
 * image downloads, a big-picture style replaces it and the image also becomes the large icon, so a
 * notification expands either to text or to the picture, not both.
 */
package com.brirevio.telkomsel.de.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Posts push messages as system notifications before Android O (no channels there). Tapping one
 * starts the given intent.
 */
public class NotificationUtils {

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * timeStamp is "yyyy-MM-dd HH:mm:ss" and becomes the notification time; an unreadable one
     * gives the current time. A non-empty imageUrl is downloaded on the calling thread (not the
     * main thread) and shown expanded.
     */
    public void showNotificationMessage(String title, String secondTitle, String message, String timeStamp,
                                        Intent intent, String imageUrl) {
        // The current time in milliseconds, cast to int, is the request code, so calls made in
        // different milliseconds get separate PendingIntents, and FLAG_UPDATE_CURRENT does not
        // overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With an empty secondTitle the collapsed line shows message; otherwise secondTitle shows
        // collapsed and message appears when the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "loop_notification")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(TextUtils.isEmpty(secondTitle) ? message : secondTitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                // Picasso's get() blocks until the image arrives and throws on the main thread.
                // The catch turns that, or a failed download, into a text-only notification.
                Bitmap picture = Picasso.with(mContext).load(imageUrl).get();
                if (picture != null) {
                    builder.setLargeIcon(picture)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(picture)
                                    .setSummaryText(message));
                }
            } catch (Exception e) {
                LoggerHelper.warning("Notification image not loaded: " + e);
            }
        }

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is again the time cast to int, so successive notifications stack instead of
        // replacing each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private static long getTimeMilliSec(String timeStamp) {
        try {
            // Parsed in the device's default time zone. Null, an empty string or a differently
            // shaped string throws and falls back to the current time, and text after a valid
            // prefix is ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp);
            return date.getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
