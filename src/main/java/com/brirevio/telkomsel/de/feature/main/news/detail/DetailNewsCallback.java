/*
 * Turns raw RequestManager responses into presenter calls. Code 101 is parsed as one News and
 * passed to onGetDataSuccess; any other code is parsed as a List<News> and passed to
 * onGetDataSuccessOthers. A null response and a request failure both reach onGetDataFailure, while
 * not-found does nothing.
 */
package com.brirevio.telkomsel.de.feature.main.news.detail;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.lang.reflect.Type;
import java.util.List;

public class DetailNewsCallback implements CallbackInterface {
    private DetailNewsPresenter callback;

    public DetailNewsCallback(DetailNewsPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if(response != null) {
            Gson gson = new Gson();
            // A TypeToken is needed because List<News>.class cannot express the element type after
            // generic erasure.
            Type newsListType = new TypeToken<List<News>>() {}.getType();
            if (requestCode == 101){
                News data = gson.fromJson(response, News.class);
                callback.onGetDataSuccess(data, requestCode);
            } else {
                List<News> data = gson.fromJson(response, newsListType);
                callback.onGetDataSuccessOthers(data, requestCode);
            }
        }  else {
            // A null body is reported as a failure with a fixed message instead of being parsed.
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String errorCode, String message) {
        callback.onGetDataFailure(message);
    }

    @Override
    public void onRequestNotFound(int requestCode) {}

}
