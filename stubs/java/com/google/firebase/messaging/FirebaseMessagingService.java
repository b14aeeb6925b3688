// Stand-in for FirebaseMessagingService (com.google.firebase:firebase-messaging), which no registry serves for the support library: only what the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that receives push messages. Nothing delivers them in the stand-in: a caller (e.g. a
 * test) calls onMessageReceived or onNewToken on the service directly.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
