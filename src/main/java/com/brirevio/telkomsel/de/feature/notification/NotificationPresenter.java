/*
 * Loads the stored user when the notification screen is created and sets up its view. It also
 * offers a logout that sends the device id and token to the server as request 207. A non-null
 * success for 207, or any not-found reply, erases the stored user and sends the view to the main
 * screen. A failure only ends the progress indicator.
 */
package com.brirevio.telkomsel.de.feature.notification;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationPresenter implements BasePresenter, CallbackInterface {
    private NotificationView view;
    private PreferenceHelper preferenceHelper;
    /**
     * Read from preferences under ".USER_DATA" in onCreate and set to null by logoutClearData.
     */
    private UserData userData;
    private Context context;
    public UserData getUserData() {
        return userData;
    }

    public NotificationPresenter(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();
    }

    /**
     * Needs onCreate to have loaded a stored user, since it reads the token from userData. The
     * list holds the device id first and the bare token second, without the "Bearer " prefix used
     * by the profile request. startTask runs before sending, so finishedTask in the callbacks
     * closes it.
     */
    public void logoutFromApi() {
            List<String> data = new ArrayList<>();
            data.add(DeviceHelper.getDeviceID());
            data.add(userData.getAuth_token());
            view.startTask();
            RequestManager.logout(this, 207, data);
    }

    /**
     * Clears the in-memory user, then overwrites the stored entry with null, then opens the main
     * screen, and only then ends the progress that logoutFromApi started.
     */
    public void logoutClearData() {
        userData = null;
        preferenceHelper.putObj(".USER_DATA", null);
        view.updateStatus();
        view.finishedTask();
    }

    public void onGetDataFailure(String message) {
        Log.i("data ", message);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        // Only a non-null body for request 207 clears the session; other request codes or a null
        // body leave the stored user as it is.
        if (response != null) {
            switch (requestCode) {
                case 207:
                    logoutClearData();
                    break;
            }
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String errorCode, String errorMessage) {
        // On failure the stored user is kept, so the user stays signed in; only the progress
        // indicator is ended.
        view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        // Treated like a successful logout, whatever the request code: the stored user is erased
        // and the main screen is opened.
        logoutClearData();
    }
}
