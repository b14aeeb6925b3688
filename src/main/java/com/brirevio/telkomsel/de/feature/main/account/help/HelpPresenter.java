/*
 * Loads the stored user data, builds the help screen and fetches the help topics once on creation.
 * RequestManager calls back into onRequestSuccess, which parses the JSON reply into a list of Help
 * topics. It passes that list to HelpView.showData when the request code is 207.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.help.Help;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

public class HelpPresenter implements BasePresenter, CallbackInterface {
    private Context context;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private HelpView view;

    public UserData getUserData() {
        return userData;
    }



    public HelpPresenter(HelpView view) {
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
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // Reads the same preferences key the email screen writes, so getUserData() returns the
        // stored account.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();
        // The fetch starts only after initView and initListener, so the adapter is attached before
        // showData can run.
        getHelp();
    }

    public void getHelp() {

        RequestManager.getHelp(this, 207);

    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }

    public void onGetDataFailure(String error) {
        Log.i("data ", error);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response != null) {

            Gson gson = new Gson();
            // Only code 207, the one getHelp uses, is parsed; any other code with a response is
            // ignored.
            if (requestCode == 207) {
                // A TypeToken is needed because a plain class token cannot carry the List<Help>
                // element type.
                List<Help> data = gson.fromJson(response, new TypeToken<List<Help>>() {
                }.getType());
                view.showData(data);

            }

        }

    }



    @Override
    public void onRequestFailure(int requestCode,  RequestManager.RequestFailureType requestFailureType, String title, String message) {
        // A failed fetch only ends the task, leaving the topic list empty.
        view.finishedTask();


    }
}
