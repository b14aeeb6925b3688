/*
 * Network callback that parses a JSON array response into a News list with Gson and passes it to
 * the presenter together with the request code. A null body or a request failure is reported to
 * the presenter as a failure message instead.
 */
package com.brirevio.telkomsel.de.feature.main.news.category;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

public class CategoryCallback implements CallbackInterface {

    private CategoryPresenter callback;

    public CategoryCallback(CategoryPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response != null) {
            List<News> data = new Gson().fromJson(response, new TypeToken<List<News>>() {}.getType());
            callback.onGetDataSuccess(requestCode, data);
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String errorCode, String message) {
        // Only the message is forwarded. The presenter shows its own fixed toast text whatever the
        // message says.
        callback.onGetDataFailure(message);
    }

    @Override
    public void onRequestNotFound(int requestCode) {
    }

}
