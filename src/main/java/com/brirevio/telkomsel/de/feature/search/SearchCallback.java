/*
 * Turns the search service's JSON reply into a single result list for the presenter. The
 * newsections and videosections arrays are parsed with Gson and wrapped as SearchResult rows: all
 * news first with type 0, then all videos with type 1. The total_news and total_video values are
 * passed along with the list. A null reply or any parse error becomes a failure, and not-found
 * becomes an empty success with zero counts.
 */
package com.brirevio.telkomsel.de.feature.search;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.model.Video;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchCallback implements CallbackInterface {
    private SearchPresenter callback;

    public SearchCallback(SearchPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                Gson gson = new Gson();

                Type newsType = new TypeToken<List<News>>() {
                }.getType();
                // Each section is read as a string and parsed again by Gson, so its value must be
                // a JSON array. A missing key throws into the catch.
                List<News> news = gson.fromJson(json.getString("newsections"), newsType);

                Type videoType = new TypeToken<List<Video>>() {
                }.getType();
                List<Video> videos = gson.fromJson(json.getString("videosections"), videoType);

                List<SearchResult> datas = new ArrayList<>();
                SearchResult searchResult;
                // This loop order is the display order: all news rows come before any video row of
                // the same page.
                for (News data : news) {
                    searchResult = new SearchResult();
                    searchResult.setType(0);
                    searchResult.setNews(data);
                    datas.add(searchResult);
                }
                for (Video data : videos) {
                    searchResult = new SearchResult();
                    searchResult.setType(1);
                    searchResult.setVideo(data);
                    datas.add(searchResult);
                }

                // requestCode is passed through unchanged.
                callback.onGetDataSuccess(datas, requestCode, json.getInt("total_news"), json.getInt("total_video"));
            } catch (Exception e) {
                // Any exception, including missing totals, reports its message as the failure.
                callback.onGetDataFailure(e.getMessage());
            }

        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String errMessage, String errMessageForUser) {
        callback.onGetDataFailure(errMessageForUser);
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        // Not-found is treated as an empty page, so showData still runs and clears the activity's
        // pending-request flag.
        List<SearchResult> datas = new ArrayList<>();
        callback.onGetDataSuccess(datas, requestCode, 0, 0);
    }
}
