/*
 * Turns raw RequestManager responses into calls on NewsPresenter. A non-null body is parsed by
 * Gson as a JSON array of News and passed, with its request id, to onGetDataSuccess. A null body
 * or a request failure ends in onGetDataFailure. The presenter creates a new callback for each
 * request.
 */
package com.brirevio.telkomsel.de.feature.main.news.news;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

/**
 * Callback for handling network call response from service
 */
public class NewsCallback implements CallbackInterface {
    private NewsPresenter callback;

    public NewsCallback(NewsPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestId, @Nullable String response) {
        if (response != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken carries the generic List<News> type, which a plain class
            // literal can't express because of erasure. Malformed JSON makes fromJson throw, and
            // nothing catches it here.
            List<News> result = gson.fromJson(response, new TypeToken<List<News>>() {}.getType());
            callback.onGetDataSuccess(requestId, result);
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
        // Only the last message argument reaches the presenter. failureType and errorCode are
        // dropped.
        callback.onGetDataFailure(errorMessage);
    }

    /**
     * A not-found result is ignored, so the presenter hears nothing for that request.
     */
    @Override
    public void onRequestNotFound(int requestId) {

    }
}
