/*
 * Loads the info content for a LoopInfoView and reports the result back to it. onCreate must run
 * first: it stores the context, reads saved user data from preferences under a fixed key, and has
 * the view bind its widgets and listeners. getInfo sends a request tagged with code 202.
 * onRequestSuccess parses only non-null replies with that code into a LoopInfo through Gson, and
 * both failure callbacks only call finishedTask on the view.
 */
package com.brirevio.telkomsel.de.feature.loopinfo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.loop.info.LoopInfo;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LoopInfoPresenter implements BasePresenter, CallbackInterface {
    private LoopInfoView view;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }

    public LoopInfoPresenter(LoopInfoView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;

        this.preferenceHelper = new PreferenceHelper(context);
        // Read once here, and getUserData returns this stored value rather than reading
        // preferences again.
        this.userData = preferenceHelper.getObj(".USER_DATA",UserData.class);

        this.view.initView();
        this.view.initListener();
    }



    @Override
    public void onDestroy() {

    }

    public void getInfo() {
        List<String> params = new ArrayList<>();
        params.add("info_loop");
        // 202 is the request code that onRequestSuccess checks, so the two values must change
        // together.
        RequestManager.getInfo(this,202,params);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void onGetDataFailure(String data){
        Log.i("data ",data);
    }


    @Override
    public void onRequestSuccess(int requestCode, @Nullable String data) {
        // A null body or any other request code is dropped, so neither showData nor finishedTask
        // is called on the view.
        if(data!=null){
            if (requestCode == 202) {
                Gson gson = new Gson();
                LoopInfo model = gson.fromJson(data, LoopInfo.class);
                this.view.showData(model);
            }
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType type, String data,String message) {

        this.view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        this.view.finishedTask();
    }

}
