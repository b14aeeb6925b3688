/*
 * Holds the settings-screen logic. onCreate keeps the Context, loads the stored user from
 * preferences under .USER_DATA, and then asks the view to set up its widgets and listeners. Logout
 * posts the device ID and auth token with request code 207. Every callback except a success with a
 * null response clears the local user and tells the view through updateStatus.
 */
package com.brirevio.telkomsel.de.feature.setting;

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

public class SettingPresenter implements BasePresenter, CallbackInterface {
    private SettingView view;
    private PreferenceHelper preferenceHelper;
    private Context context;
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }


    public SettingPresenter(SettingView view) {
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
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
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
        postData.add(DeviceHelper.getDeviceID());
        // The list is ordered: the device ID is first and the user's auth token is second.
        postData.add(userData.getAuth_token());
        view.startTask();
        // Code 207 tags this request, so onRequestSuccess can route the reply to logoutClearData.
        RequestManager.logout(this, 207, postData);
    }

    public void logoutClearData() {
        // Clears both the in-memory user and the stored copy, so a later onCreate loads no user
        // under .USER_DATA.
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
        // A null response leaves the user in place, and only code 207 is acted on.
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
        // A failed request still logs the user out locally; finishedTask runs here and again
        // inside logoutClearData.
        view.finishedTask();
        logoutClearData();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        logoutClearData();
    }
}
