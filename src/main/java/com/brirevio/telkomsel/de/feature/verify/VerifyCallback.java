/*
 * Bridges RequestManager callbacks to VerifyPresenter. On success it passes the request code
 * through so the presenter can tell code checks, profile loads and resends apart. Every failure
 * path goes to onGetDataFailure.
 */
package com.brirevio.telkomsel.de.feature.verify;

import android.support.annotation.Nullable;

import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

/**
 * Forwards network results to the presenter. A null success body and a not-found result are
 * reported as failures.
 */
public class VerifyCallback implements CallbackInterface
{
    private VerifyPresenter callback;

    public VerifyCallback(VerifyPresenter callback)
    {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response != null)
            callback.onGetDataSuccess(response, requestCode);
        else callback.onGetDataFailure("No response from Service.");
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String responseBody, String errorMessage) {
        // Only errorMessage is kept; failureType and responseBody are dropped.
        callback.onGetDataFailure(errorMessage);
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        callback.onGetDataFailure("No response from Service.");
    }
}
