/*
 * Parses the categories response body as a JSON array of Category objects with Gson and passes the
 * list, with its request id, to NewsHolderPresenter. A null body and a failed request both reach
 * the presenter through onGetDataFailure, carrying the server's error message in the failure case.
 * A not-found result calls nothing.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

public class NewsHolderCallback implements CallbackInterface {

    private NewsHolderPresenter callback;

    public NewsHolderCallback(NewsHolderPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int what, @Nullable String response) {
        if (response != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the List<Category> element type so that Gson builds
            // Category objects.
            List<Category> categories = gson.fromJson(response, new TypeToken<List<Category>>(){}.getType());
            callback.onGetDataSuccess(what, categories);
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int what, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
        callback.onGetDataFailure(errorMessage);
    }

    @Override
    public void onRequestNotFound(int what) {

    }
}
