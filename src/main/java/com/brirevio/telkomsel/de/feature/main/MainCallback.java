/*
 * Turns request outcomes into MainPresenter calls by response code. A 202 reports the "message"
 * field as a failure when "response" equals "false", a 203 reads the promo image and event URLs, a
 * 403 reads version data, and a 207 or a not-found clears the login. A null body or a request
 * failure is reported as a failure message.
 */
package com.brirevio.telkomsel.de.feature.main;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.Map;

import org.json.JSONObject;

public class MainCallback implements CallbackInterface {

    private MainPresenter callback;

    public MainCallback(MainPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int code, @Nullable String response) {
        if (response != null) {
            Gson gson = new Gson();




            // A JSON error in the 202 or 203 branch ends handling with no presenter call.
            try{
                if(code ==202){
                    JSONObject jsonObject = new JSONObject(response);
                    String response_val = jsonObject.getString("response");
                    if(response_val.equalsIgnoreCase("false")){
                        String message = jsonObject.getString("message");
                        callback.onGetDataFailure(message);
                    }
                    Log.d("STATUS", "TRUE");
                    return;
                }
                if(code ==203){
                    JSONObject jsonObject = new JSONObject(response);
                    // The "message" field holds JSON encoded as a string, so it is parsed a second
                    // time.
                    JSONObject extractedResponse = new JSONObject(jsonObject.getString("message"));
                    String image_url = extractedResponse.getString("image_url");
                    String uri = extractedResponse.getString("event_url");
                    callback.onGetPromoSucces(image_url,uri);

                    return;
                }
            }
            catch (Exception e){
                return;
            }


            if (code == 403) {
                Map<String, Object> map = gson.fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Gson reads untyped numbers as Double, so 45 arrives as 45.0, and removing ".0"
                // yields "45".
                String version_code = (map.get("version_code")).toString().replace(".0","");
                String version_name = (map.get("version_name")).toString();
                callback.onGetDataSuccessVersion(version_code,version_name);
            } else
                if (code == 207) {
                callback.logoutClearData();
            }
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int code, RequestManager.RequestFailureType requestFailureType, String response, String message) {
        callback.onGetDataFailure(message);
    }

    @Override
    public void onRequestNotFound(int code) {
        callback.logoutClearData();
    }

}
