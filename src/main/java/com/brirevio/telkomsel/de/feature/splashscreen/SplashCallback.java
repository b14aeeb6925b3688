/*
 * Turns raw service responses into lists of News and hands them to SplashPresenter. A non-null
 * response for resource 101 or 102 is parsed as one JSON array. A response for any other resource
 * is read as a JSON object whose twelve keyed arrays become twelve lists, passed together to
 * onGetDataSuccess. A null response or a request failure goes to onGetDataFailure with a message.
 */
package com.brirevio.telkomsel.de.feature.splashscreen;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashCallback implements CallbackInterface {

    private SplashPresenter callback;



    public SplashCallback(SplashPresenter presenter) {
        this.callback = presenter;

    }

    @Override
    public void onRequestSuccess(int resourceId, @Nullable String responseString) {
        if (responseString != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<News> element type that erasure
            // would drop, so Gson builds News objects rather than generic maps.
            Type type = new TypeToken<List<News>>() {
            }.getType();
            List<News> news98 = new ArrayList<>();
            List<News> news99 = new ArrayList<>();
            List<News> news1 = new ArrayList<>();
            List<News> news2 = new ArrayList<>();
            List<News> news3 = new ArrayList<>();
            List<News> news4 = new ArrayList<>();
            List<News> news5 = new ArrayList<>();
            List<News> news6 = new ArrayList<>();
            List<News> news7 = new ArrayList<>();
            List<News> news8 = new ArrayList<>();
            List<News> news9 = new ArrayList<>();
            List<News> news10 = new ArrayList<>();

            // 101 = latest, 102 = popular; any other resource is the featured response
            if (resourceId != 101 && resourceId != 102) {

                try {
                    JSONObject responseObject = new JSONObject(responseString);
                    // Keys are read in order, and a missing key makes getString throw
                    // JSONException. Earlier lists keep their parsed values, while that list and
                    // every later one stay as initialized: with no key "3", the lists for 98, 99,
                    // 1 and 2 are filled and 3 to 10 stay empty.
                    news98 = gson.fromJson(responseObject.getString("98"), type);
                    news99 = gson.fromJson(responseObject.getString("99"), type);
                    news1 = gson.fromJson(responseObject.getString("1"), type);
                    news2 = gson.fromJson(responseObject.getString("2"), type);
                    news3 = gson.fromJson(responseObject.getString("3"), type);
                    news4 = gson.fromJson(responseObject.getString("4"), type);
                    news5 = gson.fromJson(responseObject.getString("5"), type);
                    news6 = gson.fromJson(responseObject.getString("6"), type);
                    news7 = gson.fromJson(responseObject.getString("7"), type);
                    news8 = gson.fromJson(responseObject.getString("8"), type);
                    news9 = gson.fromJson(responseObject.getString("9"), type);
                    news10 = gson.fromJson(responseObject.getString("10"), type);

                } catch (Throwable t) {
                    // lists not parsed yet stay empty
                } finally {
                    // Because this call sits in finally, the presenter is called once per featured
                    // response whether parsing finished or not. The argument order matches its
                    // parameters, with key "98" first and key "10" last.
                    callback.onGetDataSuccess(news98, news99, news1, news2, news3, news4, news5,
                            news6, news7, news8, news9, news10);
                }
            } else {
                // A parse error on this path is not caught here, and the presenter is then not
                // called.
                List<News> listResponse = gson.fromJson(responseString, type);
                callback.onGetDataSuccessLatestPopular(listResponse, resourceId);
            }
        } else {
            callback.onGetDataFailure("No response from Service.");
        }

    }

    @Override
    public void onRequestNotFound(int resourceId) {

    }

    @Override
    public void onRequestFailure(int resourceId, RequestManager.RequestFailureType requestError, String errorCode,
                                 String errorMessage) {
        // Only the message is forwarded; the failure type and error code are dropped.
        callback.onGetDataFailure(errorMessage);
    }

}
