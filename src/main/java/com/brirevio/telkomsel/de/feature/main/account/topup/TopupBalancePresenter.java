/*
 * Loads balance top-up options for TopupBalanceActivity. onCreate stores the context, reads the
 * cached user data, has the view set up its widgets and listeners, and then sends the request
 * through RequestManager with code 207. Results return through the CallbackInterface methods. A
 * non-null result for code 207 is parsed by Gson into a TopupInfo list and passed to showData,
 * while a failure only calls finishedTask.
 */
package com.brirevio.telkomsel.de.feature.main.account.topup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.topup.TopupInfo;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

public class TopupBalancePresenter implements BasePresenter,CallbackInterface {
    private Context context;
    private TopupBalanceView view;
    private PreferenceHelper preferenceHelper;
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }

    public TopupBalancePresenter(TopupBalanceView view) {
        this.view = view;
    }

    @Override
    public void onPause() {

    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public void onCreate(Context context) {
        this.context=context;
        preferenceHelper = new PreferenceHelper(context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);

        view.initView();
        view.initListener();
        getTopupInfo();
    }

    /**
     * 207 is the same code onRequestSuccess checks before parsing, so the two must change
     * together.
     */
    public void getTopupInfo() {
        RequestManager.getTopupInfo(this,207);
    }

    /**
     * Only logs detail at info level under the tag "data ".
     */
    public void onGetDataFailure(String detail) {
        Log.i("data ",detail);
    }

    /**
     * Null results and other request codes are ignored, so the view keeps its current state. The
     * anonymous TypeToken keeps the generic List<TopupInfo> type available for Gson at runtime.
     */
    @Override
    public void onRequestSuccess(int requestCode, @Nullable String result) {
        if(result!=null){
            Gson gson = new Gson();
            if (requestCode == 207) {
                List<TopupInfo> mList = gson.fromJson(result,new TypeToken<List<TopupInfo>>(){}.getType());
                view.showData(mList);
            }
        }
    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }

    /**
     * Only finishes the view's task; showData is not called, so the panels stay as they were.
     */
    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String detail, String result) {
        view.finishedTask();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
