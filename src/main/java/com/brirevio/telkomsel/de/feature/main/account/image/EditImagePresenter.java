/*
 * Loads the stored user profile for the profile photo screen and drives its view. onCreate must
 * run first: it saves the context and reads the user data that the view later asks for through
 * getUserData, and only then tells the view to build its widgets and listeners. retryVerify and
 * setEmail each send an email request through RequestManager with the bearer token and a value,
 * marking the view busy. Every callback ends that busy state, and a non-null success response also
 * asks the view to show its verify form.
 */
package com.brirevio.telkomsel.de.feature.main.account.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class EditImagePresenter implements BasePresenter, CallbackInterface {
    private EditImageView view;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private Context context;

    /**
     * Stays null until onCreate reads it from preferences.
     */
    public UserData getUserData() {
        return userData;
    }

    public EditImagePresenter(EditImageView view) {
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
     * The payload order is fixed: the bearer token first, then the value. Request code 202 tells
     * it apart from setEmail's 203, though onRequestSuccess treats both codes alike.
     */
    public void retryVerify(String value) {
        view.startTask();
        List<String> payload = new ArrayList<>();
        payload.add("Bearer " + userData.getAuth_token());
        payload.add(value);
        RequestManager.setEmail(this, 202, payload);
    }

    public void setEmail(String value) {
        view.startTask();
        List<String> payload = new ArrayList<>();
        payload.add("Bearer " + userData.getAuth_token());
        payload.add(value);
        RequestManager.setEmail(this, 203, payload);
    }

    public void onGetDataFailure(String mes) {
        Log.i("data ", mes);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        view.finishedTask();
        if (response != null) {
            view.showVerifyForm();
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String error, String code) {
        view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        view.finishedTask();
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
