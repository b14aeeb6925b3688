/*
 * Adapts a Retrofit callback for a Basev1 response to CallbackInterface. A 200 response has only
 * its data field turned back into a JSON string with Gson and reported as success. A non-200
 * response with no parsed body is reported as not found. Transport failures go to the listener
 * unless the call was cancelled. The requestId fixed at construction comes back with every
 * callback.
 */
package com.brirevio.telkomsel.de.network;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.MainApplication;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.brirevio.telkomsel.de.model.Basev1;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestOne implements Callback<Basev1> {

    private String successStatusCode;
    private CallbackInterface callback;
    private int requestId;

    ApiRequestOne(String successStatusCode, CallbackInterface callback, int requestId) {
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<Basev1> call, Response<Basev1> response) {
        int code = response.code();
        // Only exactly 200 counts as success. Retrofit leaves body() null for codes outside 2xx,
        // so those reach the not-found branch.
        if (code == HttpURLConnection.HTTP_OK) {
            Gson gson = new Gson();
            callback.onRequestSuccess(requestId, gson.toJson(response.body().getData()));

        } else if (response.body() == null) {
            callback.onRequestNotFound(requestId);
        }
    }

    @Override
    public void onFailure(Call<Basev1> call, Throwable t) {
        MainApplication.get().getString(R.string.no_connection);
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", t.toString());
    }

    private void onRequestCanceled() {
        LoggerHelper.info("request is canceled.");
    }

    private void onRequestFailure(RequestManager.RequestFailureType failureType, Call<Basev1> call, String errorCode, String errorMessage) {
        // Retrofit also calls onFailure for cancelled calls. Those are only logged, and the
        // listener never hears of them.
        if (call.isCanceled()) {
            onRequestCanceled();
        } else {
            callback.onRequestFailure(requestId, failureType, errorCode, errorMessage);
        }
    }
}
