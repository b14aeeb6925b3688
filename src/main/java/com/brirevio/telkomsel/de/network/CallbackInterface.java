/*
 * Listener that the request adapters report to. Each method gets back the requestId the adapter
 * was created with.
 */
package com.brirevio.telkomsel.de.network;

import android.support.annotation.Nullable;

public interface CallbackInterface {
    void onRequestSuccess(int requestId, @Nullable String jsonObject);
    void onRequestNotFound(int requestId);
    void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage);

}
