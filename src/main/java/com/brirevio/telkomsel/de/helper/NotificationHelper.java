package com.brirevio.telkomsel.de.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.squareup.picasso.Picasso;

/**
 * Posts push messages as system notifications on Android O and later, in the app's own channel.
 * Tapping one starts the given intent. Each call posts a new notification.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "loop_notification";
    private static final String CHANNEL_NAME = "Notifikasi";

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Like the plain version, with the picture at imageUrl shown expanded. It downloads the
     * picture on the calling thread, so it must not run on the main thread; if the download fails
     * the notification is posted without it.
     */
    public void createNotification(String title, String secondTitle, String body, String imageUrl, Intent intent) {
        Bitmap picture = null;
        try {
            picture = Picasso.with(context).load(imageUrl).get();
        } catch (Exception e) {
            LoggerHelper.warning("Notification image not loaded: " + e);
        }
        NotificationCompat.Builder builder = builder(title, secondTitle, body, intent);
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(picture)
                            .setSummaryText(body));
        }
        post(builder);
    }

    public void createNotification(String title, String secondTitle, String body, Intent intent) {
        post(builder(title, secondTitle, body, intent));
    }

    private NotificationCompat.Builder builder(String title, String secondTitle, String body, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A distinct request code per notification keeps each one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, flags);

        // The second title is the collapsed line when there is one; the body shows when expanded.
        String text = TextUtils.isEmpty(secondTitle) ? body : secondTitle;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
    }

    private void post(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
