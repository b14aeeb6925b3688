/*
 * Loads the stored user, asks the server for a fresh profile with that user's token, and replaces
 * the stored copy with the response. onCreate must run first, because it sets the preference
 * helper and userData that the request and the callback both use. A successful response is
 * unpacked from its "data" field, given back the old token, saved and handed to the view. A failed
 * request is only logged.
 */
package com.brirevio.telkomsel.de.feature.main.profile.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileDetailPresenter implements BasePresenter, CallbackInterface {
    private ProfileDetailView view;
    private PreferenceHelper preferenceHelper;
    /**
     * Starts as the object stored under ".USER_DATA" and is replaced by the parsed response; its
     * token is used to build the request header.
     */
    private UserData userData;
    private Context context;
    public UserData getUserData() {
        return userData;
    }

    public ProfileDetailPresenter(ProfileDetailView view) {
        this.view = view;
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

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // The same key is read and written by NotificationPresenter, so both screens share one
        // stored user.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        // View setup comes before the request, so the views exist when showData runs.
        view.initView();
        view.initListener();
        getProfileDetail();
    }

    private void getProfileDetail(){
        List<String> data = new ArrayList<>();
        // Builds the authorization value; a token "abc123" becomes "Bearer abc123".
        data.add("Bearer " + userData.getAuth_token());
        // 203 is passed back as requestCode to the callbacks below, which do not check it.
        RequestManager.getProfileDetail(this, 203, data);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        // The token is read before userData is replaced, so it can be written onto the parsed
        // object afterwards.
        String auth_token = userData.getAuth_token();
        try {
            // The body is parsed twice. org.json pulls out "data" as JSON text, and Gson then maps
            // it to UserData. For example, {"data":{"fullName":"A"}} gives a UserData with
            // fullName "A".
            JSONObject jsonObject = new JSONObject(response);
            JsonParser parser = new JsonParser();

            JsonElement mJson =  parser.parse(jsonObject.getString("data"));
            Gson gson = new Gson();
            userData = gson.fromJson(mJson, UserData.class);
        } catch (Exception e) {

        }
        // If parsing threw, userData is still the earlier cached object, so that object is saved
        // and shown instead.
        userData.setAuth_token(auth_token);
        preferenceHelper.putObj(".USER_DATA", userData);
        view.showData();
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String message, String fullMessage) {
        // A failure only writes fullMessage to the debug log, and showData is not called.
        Log.d("succes",fullMessage);
    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }
}
