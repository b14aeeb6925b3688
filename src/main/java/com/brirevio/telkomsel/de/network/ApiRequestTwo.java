/*
 * Adapts a Retrofit callback for a list of Voucher objects to CallbackInterface. A 200 response
 * has the whole list re-serialized to a JSON array string and reported as success. A non-200
 * response without a parsed body is reported as not found. Transport failures reach the listener
 * unless the call was cancelled.
 */
package com.brirevio.telkomsel.de.network;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.MainApplication;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.brirevio.telkomsel.de.model.Voucher;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestTwo implements Callback<List<Voucher>> {

    private String successStatusCode;
    private CallbackInterface callback;
    private int requestId;

    ApiRequestTwo(String successStatusCode, CallbackInterface callback, int requestId) {
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<List<Voucher>> call, Response<List<Voucher>> response) {

        int code = response.code();
        if (code == HttpURLConnection.HTTP_OK) {
            Gson gson = new Gson();

            // The entire list is serialized, not a wrapper field. An empty list arrives at the
            // listener as "[]".
            callback.onRequestSuccess(requestId, gson.toJson(response.body()));

        } else if (response.body() == null) {
            callback.onRequestNotFound(requestId);
        }
    }

    @Override
    public void onFailure(Call<List<Voucher>> call, Throwable t) {
        MainApplication.get().getString(R.string.no_connection);
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", t.toString());
    }


    private void onRequestCanceled() {
        LoggerHelper.info("request is canceled.");
    }

    private void onRequestFailure(RequestManager.RequestFailureType failureType, Call<List<Voucher>> call, String errorCode, String errorMessage) {
        // Cancelled calls also land in onFailure, and they are logged rather than reported.
        if (call.isCanceled()) {
            onRequestCanceled();
        } else {
            callback.onRequestFailure(requestId, failureType, errorCode, errorMessage);
        }
    }
}
