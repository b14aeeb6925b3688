/*
 * Turns network callbacks into AccountPresenter calls, passing the request code along. A non-null
 * body counts as success. A null body or a failure goes to onGetDataFailure with a message, and a
 * not-found result reaches the presenter through no call at all.
 */
package com.brirevio.telkomsel.de.feature.main.account;

import android.support.annotation.Nullable;

import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

public class AccountCallback implements CallbackInterface {

    private AccountPresenter callback;

    public AccountCallback(AccountPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String responseBody) {
        if (responseBody != null) {
            callback.onGetDataSuccess(responseBody, requestCode);
        } else {
            callback.onGetDataFailure("No response from Service.", requestCode);
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String string, String message) {
        callback.onGetDataFailure(message, requestCode);
    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }
}
