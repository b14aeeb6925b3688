/*
 * Turns network results for the about-us screen into calls on AboutUsPresenter. A non-null
 * response is parsed with Gson and passed on with its request code: request code 101 is read as
 * one Video, and any other code as a list of Video. A null body or a request failure becomes
 * onGetDataFailure with a message. Not-found results are ignored.
 */
package com.brirevio.telkomsel.de.feature.main.more.aboutus;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.Video;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.lang.reflect.Type;
import java.util.List;

public class AboutUsCallback implements CallbackInterface {

    private AboutUsPresenter callback;

    public AboutUsCallback(AboutUsPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {

        if (response != null) {

            Gson gson = new Gson();
            Type type = new TypeToken<List<Video>>() {
            }.getType();

            // Code 101 expects a JSON object. Any other code expects a JSON array; for example,
            // code 102 with "[...]" goes to onGetDataSuccessOthers.
            if (requestCode == 101) {

                Video data = gson.fromJson(response, Video.class);
                callback.onGetDataSuccess(data, requestCode);
            } else {

                List<Video> data = gson.fromJson(response, type);
                callback.onGetDataSuccessOthers(data, requestCode);
            }

        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestNotFound(int requestCode) {
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String flag, String errorMessage) {
        callback.onGetDataFailure(errorMessage);
    }
}
