/*
 * Receives Firebase push messages and token refreshes. An incoming data message is dropped when
 * the stored push switch is 1. Otherwise its key/value map is converted to a Notification through
 * JSON and Gson, and the stored inbox count goes up by one. A local NEW_NOTIF broadcast is sent,
 * the notification is saved into static DataStorage fields, and a system notification is shown.
 * The tap opens the inbox detail screen when the notification has HTML, otherwise the main screen.
 * A new token is saved to preferences and sent to the server with the device id. DataStorage's
 * token flag stops repeat uploads once one succeeds.
 */
package com.brirevio.telkomsel.de.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.helper.NotificationHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.util.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoopFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG = FirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;
    PreferenceHelper preferenceHelper;
    /**
     * Action of the local broadcast sent for each accepted data message. Receivers register for
     * this string.
     */
    public static final String NEW_NOTIF = "NEW_NOTIF";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        preferenceHelper = new PreferenceHelper(getApplicationContext());
        // A stored value of 1 under ".SWITCH_PUSH" suppresses everything below, including the
        // inbox count and broadcast.
        if (preferenceHelper.getInt(".SWITCH_PUSH") == 1)
            return;

        if (remoteMessage.getData().size() > 0) {
            // The data map is turned into a JSON object so Gson can bind it. Map keys must match
            // Notification's field names to be filled.
            JSONObject json = new JSONObject(remoteMessage.getData());
            Gson gson = new Gson();
            Notification notification = gson.fromJson(json.toString(), Notification.class);

            // The counter is read and written back in two steps. If the key is unset, getInt's
            // default plus one is stored.
            preferenceHelper.putInt(".INBOX_SIZE", preferenceHelper.getInt(".INBOX_SIZE") + 1);

            Intent broadcastIntent = new Intent(NEW_NOTIF);
            // The broadcast carries no extras. It only tells registered receivers that a new
            // message arrived, before the system notification is built.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);

            handleDataMessage(notification);
        }

    }

    private void handleDataMessage(Notification notification) {
        Gson gson = new Gson();

        // These static fields hold the latest notification and where it came from, for code that
        // runs when the user opens it.
        DataStorage.setFrom_main_act(true);
        DataStorage.setFrom_notif(true);
        DataStorage.setNotification(notification);

        Intent resultIntent;
        // The notification carries HTML, so tapping it goes straight to the detail screen. Either
        // target gets the whole notification as JSON under the "inbox" extra.
        if (!notification.getHtml().isEmpty()) {
            resultIntent = new Intent(getApplicationContext(), InboxDetailActivity.class);
            resultIntent.putExtra("inbox", gson.toJson(notification));

        } else {
            resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("inbox", gson.toJson(notification));

        }

        showNotificationMessage(getApplicationContext(), notification.getTitle(), notification.getBody(), notification.getTimestamp(), resultIntent, notification.getImage(), notification.getSecond_title());
    }

    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent, String imgUrl, String secondTitle) {

        // Android 8.0 and later go through NotificationHelper. The image variant is chosen only
        // when imgUrl is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            if (!imgUrl.isEmpty())
                notificationHelper.createNotification(title, secondTitle, message, imgUrl, intent);
            else
                notificationHelper.createNotification(title, secondTitle, message, intent);
        }
        else {
            notificationUtils = new NotificationUtils(context);
            // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK replaces
            // any existing task for that activity. These flags are set only on this pre-Oreo path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationUtils.showNotificationMessage(title, secondTitle, message, timeStamp, intent, imgUrl);
        }
    }

    @Override
    public void onNewToken(String s) {
        String refreshedToken = s;

        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        // Storing the token first lets updateToken read it back from preferences.
        preferenceHelper.putString(".FCM_ID", refreshedToken);

        Log.d(TAG, "onTokenRefresh");
        // The new token has not been recorded yet, whatever was sent before.
        DataStorage.setToken_update(false);
        updateToken();
    }

    /**
     * Uploads the stored token once. Each call after a success returns at once.
     */
    private void updateToken() {
        if (DataStorage.isToken_update())
            return;

        PreferenceHelper preferenceHelper = new PreferenceHelper(getApplicationContext());
        String fcmToken = preferenceHelper.getString(".FCM_ID");
        if (fcmToken == null) {
            // Falls back to the instance token when none is stored, and stores it when found. A
            // still-null token ends the upload.
            fcmToken = FirebaseInstanceId.getInstance().getToken();
            preferenceHelper.putString(".FCM_ID", fcmToken);
        }

        if (fcmToken == null)
            return;

        String deviceId = DeviceHelper.getDeviceID();
        List<String> request_params = new ArrayList<>();
        // The order matters to RequestManager.updateToken: token first, device id second.
        request_params.add(fcmToken);
        request_params.add(deviceId);

        CallbackInterface callback = new CallbackInterface() {
            @Override
            public void onRequestSuccess(int requestId, @Nullable String jsonObject) {
                // Only success sets the flag. Not-found and failure leave it false, so a later
                // call uploads again.
                DataStorage.setToken_update(true);
            }

            @Override
            public void onRequestNotFound(int requestId) {}

            @Override
            public void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {}
        };

        RequestManager.updateToken(callback, 202, request_params);
    }

}
