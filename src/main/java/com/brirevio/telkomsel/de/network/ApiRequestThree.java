/*
 * Adapts a Retrofit callback that receives the raw ResponseBody to CallbackInterface. A 200 body
 * is passed on as an unparsed string. Any other status has its error body read as JSON, and the
 * message field becomes the failure text. Network errors are reported as NETWORK_FAILURE with an
 * empty error code, and cancelled calls are only logged.
 */
package com.brirevio.telkomsel.de.network;

import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestThree implements Callback<ResponseBody> {
    private int requestId;
    private String successStatusCode;
    private CallbackInterface callback;


    ApiRequestThree(String successStatusCode, CallbackInterface callback, int requestId) {
        this.successStatusCode = successStatusCode;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int code = response.code();
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                // The body is forwarded as text without parsing. ResponseBody.string() consumes
                // the stream, so the body can be read only once here.
                callback.onRequestSuccess(requestId, response.body().string());
            } catch (Exception e) {

            }
        } else {
            try {

                // An error body of {"message":"expired"} yields the errorMessage "expired". If the
                // error body is null, is not JSON, or lacks message, the catch below forwards the
                // exception's message instead.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", jObjError.getString("message"));
            } catch (Exception e) {
                onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onRequestFailure(RequestManager.RequestFailureType.NETWORK_FAILURE, call, "", t.toString());
    }


    private void onRequestCanceled() {
        LoggerHelper.info("request is canceled.");
    }

    private void onRequestFailure(RequestManager.RequestFailureType failureType, Call<ResponseBody> call, String errorCode, String errorMessage) {
        // A cancelled call produces only a log entry and no listener callback.
        if (call.isCanceled()) {
            onRequestCanceled();
        } else {
            callback.onRequestFailure(requestId, failureType, errorCode, errorMessage);
        }
    }
}
