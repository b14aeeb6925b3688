/*
 * Loads the signed-in user's transaction history for the screen. onCreate must run first: it
 * stores the context, reads the saved user data, has the view set up its widgets and listeners,
 * and then sends the request. The response arrives through the callback methods. For code 207 the
 * reply is parsed into notifications for showData, and on failure the presenter only tells the
 * view that the task has finished.
 */
package com.brirevio.telkomsel.de.feature.main.account.history;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter implements BasePresenter, CallbackInterface {

    private Context context;
    private HistoryView view;
    private UserData userData;
    private PreferenceHelper preferenceHelper;

    public UserData getUserData() {
        return userData;
    }

    public HistoryPresenter(HistoryView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(this.context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();
        getHistory();
    }

    public void getHistory() {
        // Normalize the phone number to the international "62" prefix
        String msisdn = userData.getPhoneNumber();
        // Example: "08123" becomes "628123" and "8123" also becomes "628123". A number starting
        // with any other digit, such as "628123", is sent unchanged.
        if (msisdn.substring(0,1).equals("0")){
            msisdn = "62"+msisdn.substring(1,msisdn.length());
        }else
        if (msisdn.substring(0,1).equals("8")){
            msisdn = "62"+msisdn.substring(0,msisdn.length());
        }
        List<String > data = new ArrayList<>();
        data.add(msisdn);
        // Request code 207 is the code that onRequestSuccess matches to parse the reply.
        RequestManager.getHistory(this, 207,data);
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String s, String s1) {
        view.finishedTask();
    }


    @Override
    public void onRequestSuccess(int requestCode, @Nullable String result) {
        // A null body is ignored, so the view keeps its current state.
        if (result != null) {
            Gson gson = new Gson();
            switch (requestCode) {
                case 207:
                    Type listType1 = new TypeToken<List<Notification>>() {
                    }.getType();
                    // The reply is read as a JSON array of Notification objects.
                    List<Notification> list = gson.fromJson(result, listType1);
                    view.showData(list);
                    break;

            }
        }
    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }

    public void onGetDataFailure(String s) {
        Log.i("data ",s);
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

}
