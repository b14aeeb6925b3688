/*
 * Loads and edits the signed-in user's profile. onCreate reads the stored UserData, sets up the
 * view and requests the Minat (202) and Domisili (203) lists. Profile update (204), photo delete
 * (205) and photo upload (206) follow, and the photo calls send the saved auth token as a Bearer
 * header. Answers arrive in onRequestSuccess, which fills the pickers or, for the three profile
 * codes, stores the returned UserData under .USER_DATA and refreshes the view. onCreate must run
 * first, because it sets the context, preference helper and user data that the other methods read.
 */
package com.brirevio.telkomsel.de.feature.main.account.edit;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Domisili;
import com.brirevio.telkomsel.de.model.Minat;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.quota.Quota;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class EditAccountPresenter implements BasePresenter, CallbackInterface {
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private EditAccountView view;
    private Context context;

    /**
     * Rereads the stored user on each call, so it also replaces the cached userData with whatever
     * was last saved.
     */
    public UserData getUserData() {
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        return userData;
    }

    public EditAccountPresenter(EditAccountView view) {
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
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();
        getMinat();
    }

    /**
     * The caller builds the request list p, and the startTask here is closed by finishedTask in
     * the success or failure callback.
     */
    public void update(List<String> p) {
        view.startTask();
        RequestManager.setUpdate(this, 204, p);
    }

    public void getMinat() {
        RequestManager.getMinat(this, 202);
        RequestManager.getDomisili(this, 203);

    }

    public void deletePhoto() {
        view.startTask("Menghapus...");
        List<String> s = new ArrayList<>();
        s.add("Bearer " + userData.getAuth_token());
        RequestManager.deletePhoto(this, 205, s);
    }

    /**
     * The part's media type comes from the content resolver for uri while the bytes come from
     * file, so both must refer to the same image. The form field is named avatar.
     */
    public void uploadPhoto(File file, Uri uri) {
        view.startTask("Menyimpan...");
        RequestBody requestBody = RequestBody.create(MediaType.parse(context.getContentResolver().getType(uri)), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        RequestManager.uploadPhoto(this, 206, "Bearer " + userData.getAuth_token(), body);
    }


    public void onGetDataFailure(String detail) {
        Log.i("data ", detail);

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
    public void onRequestSuccess(int requestCode, @Nullable String result) {
        // A null result is dropped without calling finishedTask.
        if (result != null) {
            Gson gson = new Gson();

            if (requestCode == 202) {
                TypeToken<List<Minat>> s = new TypeToken<List<Minat>>() {
                };
                List<Minat> minats = gson.fromJson(result, s.getType());
                view.showData(minats);

            } else if (requestCode == 203) {
                TypeToken<List<Domisili>> s = new TypeToken<List<Domisili>>() {
                };
                List<Domisili> domisiliList = gson.fromJson(result, s.getType());
                view.showDomisili(domisiliList);

            } else if (requestCode == 204 || requestCode == 205 || requestCode == 206) {
                // The profile answer replaces userData wholesale, so the cached quota and the auth
                // token are carried over from the old object. If parsing throws before the new
                // object is assigned, the old one is saved again unchanged.
                String token = userData.getAuth_token();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JsonElement jsonElement = new JsonParser().parse(jsonObject.getString("data"));
                    Quota quota = null;
                    if (userData.getQuota() != null) {
                        quota = userData.getQuota();
                    }
                    userData = gson.fromJson(jsonElement, UserData.class);
                    userData.setQuota(quota);
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                userData.setAuth_token(token);
                preferenceHelper.putObj(".USER_DATA", userData);
                view.updateUserData();
                view.finishedTask();
                // Only the profile update confirms with a toast, while photo changes just refresh
                // the view.
                if (requestCode == 204) {
                    view.infoToast("Perubahan profil tersimpan.");
                }

            }
        }

    }

    /**
     * Failures and missing resources only end the progress state and show no message.
     */
    @Override
    public void onRequestFailure(int i, RequestManager.RequestFailureType requestFailureType, String s, String s1) {
        view.finishedTask();
    }

    @Override
    public void onRequestNotFound(int i) {
        view.finishedTask();
    }
}
