/*
 * Reads the stored user profile for the quota screen and handles logging out. onCreate must run
 * first: it stores the context and user data, then has the view build itself. logoutFromApi sends
 * the device ID and auth token under request code 207. A non-null success or a not-found reply
 * both go through logoutClearData, which wipes the stored profile and sends the view back to the
 * main screen, while a failure only ends the busy state.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota;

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

public class MyQuotaPresenter implements BasePresenter, CallbackInterface {
    private MyQuotaView view;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private Context context;

    public UserData getUserData() {
        return userData;
    }

    public MyQuotaPresenter(MyQuotaView view) {
        this.view = view;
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
     * The token is sent bare, without the Bearer prefix the email requests use, and the order is
     * device ID then token.
     */
    public void logoutFromApi() {
        List<String> payload = new ArrayList<>();
        payload.add(DeviceHelper.getDeviceID());
        payload.add(userData.getAuth_token());
        view.startTask();
        RequestManager.logout(this, 207, payload);
    }

    /**
     * Clears the stored profile before updateStatus restarts MainActivity, so the next screen
     * finds no saved user.
     */
    public void logoutClearData() {
        userData = null;
        preferenceHelper.putObj(".USER_DATA", null);
        view.updateStatus();
        view.finishedTask();
    }

    public void onGetDataFailure(String mes) {
        Log.i("data ", mes);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        switch (requestCode) {
            case 207:
                if (response != null) {
                    logoutClearData();
                } else {
                    view.finishedTask();
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String error, String code) {
        view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        logoutClearData();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}
