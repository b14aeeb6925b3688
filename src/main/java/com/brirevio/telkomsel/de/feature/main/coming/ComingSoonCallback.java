/*
 * Turns request outcomes into presenter calls. A success with a non-null response becomes
 * onGetDataSuccess. A null response or any failure becomes onGetDataFailure with a message.
 */
package com.brirevio.telkomsel.de.feature.main.coming;

import android.support.annotation.Nullable;

import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

public class ComingSoonCallback implements CallbackInterface {

    private ComingSoonPresenter callback;

    public ComingSoonCallback(ComingSoonPresenter callback) {
        this.callback = callback;
    }


    @Override
    public void onRequestNotFound(int requestCode) {

    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {

        // Only whether the body is null decides the branch. The response text and requestCode are
        // not read.
        if (response != null){
            callback.onGetDataSuccess();
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String errorCode, String errorMessage) {
        callback.onGetDataFailure(errorMessage);
    }
}
