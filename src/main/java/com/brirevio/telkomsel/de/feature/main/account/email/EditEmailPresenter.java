/*
 * Sends email change and verification-resend requests for the stored user and reports back to
 * EditEmailView. onCreate loads UserData from preferences and then builds the view. Each request
 * calls startTask and then RequestManager.setEmail; every callback ends with finishedTask. A
 * non-null success response makes the view show the verify form naming the requested address.
 */
package com.brirevio.telkomsel.de.feature.main.account.email;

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

public class EditEmailPresenter implements BasePresenter, CallbackInterface {
    private Context context;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    /**
     * The address of the last resend or change; the success message names it.
     */
    private String temp_email;
    private EditEmailView view;

    public UserData getUserData() {
        return userData;
    }

    /**
     * Writes the whole UserData back under the same key onCreate read it from, so changes made
     * through getUserData() persist.
     */
    public void updateUserData(){
        preferenceHelper.putObj(".USER_DATA",userData);

    }

    public EditEmailPresenter(EditEmailView view) {
        this.view = view;

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate(Context context) {
        // Context and preferences are set and UserData is loaded before initView, because the view
        // reads getUserData() there.
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();
    }

    /**
     * Differs from setEmail only in the request code, 202 here and 203 there. Both send the bearer
     * token first and the address second.
     */
    public void retryVerify(String email) {
        temp_email = email;

        view.startTask();

        List mParam = new ArrayList();
        mParam.add("Bearer " + userData.getAuth_token());
         mParam.add(email);

        RequestManager.setEmail(this, 202, mParam);

    }

    public void setEmail(String email) {
        temp_email = email;
        view.startTask();

        List mParam = new ArrayList();
        mParam.add("Bearer " + userData.getAuth_token());
        mParam.add(email);

        RequestManager.setEmail(this, 203, mParam);

    }

    @Override
    public void onRequestNotFound(int requestCode) {
        // Ends the progress started by startTask.
        view.finishedTask();

    }

    public void onGetDataFailure(String error) {
        Log.i("data ", error);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        view.finishedTask();
        // requestCode is not checked, so success of either request leads to showVerifyForm. A null
        // response only ends the task.
        if (response != null) {

                view.showVerifyForm("Ikuti petunjuk dalam pesan yang kami kirim ke "+ temp_email + " untuk memverifikasi alamat email kamu.");

        }

    }



    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String title, String message) {
        // A failure only ends the task; no message is shown to the user.
        view.finishedTask();


    }
}
