/*
 * Mirrors SettingPresenter for the notification screen. onCreate keeps the Context, loads the
 * stored user under .USER_DATA, and then has the view look up its widgets and attach listeners. It
 * carries the same logout flow with request code 207, but a failed request only ends the task and
 * keeps the user. A success with a response, or a not-found reply, clears the user and sends the
 * view to updateStatus.
 */
package com.brirevio.telkomsel.de.feature.setting.notification;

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

public class NotificationSettingPresenter implements BasePresenter, CallbackInterface {
    private NotificationSettingView view;
    private PreferenceHelper preferenceHelper;
    private Context context;
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }


    public NotificationSettingPresenter(NotificationSettingView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // getUserData returns this value, and logoutFromApi reads its auth token, so logout needs
        // a stored user.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        // initView runs before initListener, so the switch states are restored before any change
        // listener exists.
        view.initView();
        view.initListener();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void logoutFromApi() {
        List<String> postData = new ArrayList<String>();
        // The post data holds the device ID and the login token, as RequestManager.logout reads.
        postData.add(DeviceHelper.getDeviceID());
        postData.add(userData.getAuth_token());
        view.startTask();
        // The reply comes back to this presenter's callbacks, and code 207 lets onRequestSuccess
        // recognise it.
        RequestManager.logout(this, 207, postData);
    }

    public void logoutClearData() {
        // Drops both the field and the stored user; updateStatus then opens the main screen.
        userData = null;
        preferenceHelper.putObj(".USER_DATA", null);
        view.updateStatus();
        view.finishedTask();
    }

    public void onGetDataFailure(String errorMessage) {
        Log.i("data ", errorMessage);

    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        // A null response is ignored, and any request code other than 207 falls through with no
        // action.
        if (response != null) {
            switch (requestCode) {
                case 207:
                    logoutClearData();
                    break;
            }
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, @Nullable String
            errorCode, @Nullable String errorMessage) {
        // Unlike SettingPresenter, a failure keeps the user stored locally and only ends the task.
        view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        // A not-found reply is handled like a success and clears the user.
        logoutClearData();
    }
}
