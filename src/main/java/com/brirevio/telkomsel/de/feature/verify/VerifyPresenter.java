/*
 * Runs the code check for the verify screen. onCreate binds the view, then loads the FCM token
 * from preferences, fetching and caching it when none is stored. Requests go out through
 * RequestManager with code 201 for a code check, 202 for a profile and 203 for a resend. Replies
 * come back via VerifyCallback to onGetDataSuccess, which branches on that code, and each reply
 * ends with finishedTask.
 */
package com.brirevio.telkomsel.de.feature.verify;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.ApiInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerifyPresenter implements BasePresenter {

    public ApiInterface apiService;
    private VerifyView view;
    private Context context;
    private UserData userData;
    private String msisdn;
    private PreferenceHelper preferenceHelper;
    private String token;


    public VerifyPresenter(VerifyView view) {
        this.view = view;
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        view.initView();
        view.initListener();
        preferenceHelper = new PreferenceHelper(context);
        // The token is cached under ".FCM_ID" and fetched from Firebase only when no value is
        // stored.
        token = preferenceHelper.getString(".FCM_ID");
        if (token==null){
            token = FirebaseInstanceId.getInstance().getToken();
            preferenceHelper.putString(".FCM_ID",token);
        }
    }
    public void sendOtp(String otp,String msisdn) {
        this.msisdn = msisdn;
        view.startTask();
        // Values are passed by position: number, code, device ID, then FCM token.
        List<String> data = new ArrayList<>();
        data.add(msisdn);
        data.add(otp);
        data.add(DeviceHelper.getDeviceID());
        data.add(token);
        RequestManager.sendOtp(new VerifyCallback(this), 201,data);
    }
    public void onGetDataSuccess(String response, int requestCode) {
        String data;
        // Code 201 reads auth_token from the JSON body, e.g. {"auth_token":"abc"} gives "abc". It
        // stores the token with the number as UserData under ".USER_DATA" before telling the view.
        if(requestCode == 201) {
            Gson gson = new Gson();
            Map<String,Object> dataMap= gson.fromJson(response, new TypeToken<Map<String, Object>>() {}.getType());
            data = dataMap.get("auth_token").toString();

            userData = new UserData();
            userData.setAuth_token(data);
            userData.setPhoneNumber(msisdn);
            preferenceHelper.putObj(".USER_DATA",userData);
            view.successTask(token);
        }else if(requestCode == 202) {
            // The profile is parsed from the "data" field into a new UserData that lacks the
            // token, so the current token is saved first and set back afterwards.
            String auth = userData.getAuth_token();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JsonParser jsonParser = new JsonParser();
                JsonElement temp_data = jsonParser.parse(jsonObject.getString("data"));
                userData = new Gson().fromJson(temp_data, UserData.class);
            }catch (Exception e){

            }
            userData.setAuth_token(auth);
            preferenceHelper.putObj(".USER_DATA",userData);
            view.successTask(auth);
        }
        // Runs for every request code, including 203, which has no branch of its own.
        view.finishedTask();
    }
    private void getProfileDetail(){
        List<String> data = new ArrayList<>();
        // Sends the stored token as a Bearer authorization value.
        data.add("Bearer "+userData.getAuth_token());
        RequestManager.getProfileDetail(new VerifyCallback(this), 202,data);
    }
    public void onGetDataFailure(String message){
        view.showFailure(message);
        view.finishedTask();
    }
    public void getOtp(String msisdn){
        List<String> data = new ArrayList<>();
        data.add(msisdn);
        RequestManager.getOtp(new VerifyCallback(this), 203,data);
    }
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

}
