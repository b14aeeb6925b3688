/*
 * Adapts Retrofit's Callback<Base> to CallbackInterface and tags each outcome with the requestId
 * given at construction. Only HTTP 200 counts as success: the body's data is serialised again to a
 * JSON string and handed on, so 201 or 204 take the failure path. Other statuses and transport
 * errors are reported as NETWORK_FAILURE with an empty error code, and cancelled calls are only
 * logged.
 */
package com.brirevio.telkomsel.de.network;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.brirevio.telkomsel.de.model.Base;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest implements Callback<Base> {

    private CallbackInterface callback;
    private int requestId;
    private String successStatusCode;

    ApiRequest(String statusCode, CallbackInterface callback, int requestId){
        this.successStatusCode = statusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<Base> call, Response<Base> response) {
        if(response.code()==HttpURLConnection.HTTP_OK){
            Gson gson = new Gson();
            callback.onRequestSuccess(requestId,gson.toJson(response.body().getData()));
        }else {
            // response.message() is the HTTP reason phrase, which can be empty.
            onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", response.message());
        }
    }

    @Override
    public void onFailure(Call<Base> call, Throwable t) {
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE,call,"",t.toString());
    }

    private void onRequestCanceled(){
        LoggerHelper.info("request is canceled.");
    }

    private void onRequestFailure(RequestManager.RequestFailureType failureType, Call<Base> call, String errorCode, String message){
        // Checked first so calls stopped by cancelAllRequest() reach the log but never the
        // caller's failure handler.
        if(call.isCanceled()){
            onRequestCanceled();
        }else {
            callback.onRequestFailure(requestId,failureType,errorCode,message);
        }
    }
}
