/*
 * Turns a search response into one list of SearchResult entries for BookmarkPresenter. The JSON
 * body carries a "newsections" array and a "videosections" array, which Gson parses into News and
 * Video lists. Each news item is wrapped as type 0 and each video as type 1, with all news placed
 * before all videos. The presenter gets that list with the request id and the "total_news" and
 * "total_video" counts. A null body or a failed request is passed on as an error message, and a
 * not-found result as an empty list with zero totals.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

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

public class BookmarkCallback implements CallbackInterface {

    private BookmarkPresenter callback;

    public BookmarkCallback(BookmarkPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int what, @Nullable String response) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<News> type at run time,
                // which Gson needs in order to build News elements.
                Type newsType = new TypeToken<List<News>>(){}.getType();
                // getString returns the nested array as raw JSON text for Gson to parse, and it
                // throws when the key is missing.
                List<News> listNews = gson.fromJson(object.getString("newsections"), newsType);

                Type videoType = new TypeToken<List<Video>>(){}.getType();
                List<Video> listVideo = gson.fromJson(object.getString("videosections"), videoType);


                List<SearchResult> searchResults = new ArrayList<>();

                for (News news :listNews) {
                    SearchResult searchResult = new SearchResult();
                    // Type 0 marks news; BookmarkAdapter and BookmarkActivity read this value to
                    // pick the layout and the tap behaviour.
                    searchResult.setType(0);
                    searchResult.setNews(news);
                    searchResults.add(searchResult);
                }

                for (Video video :listVideo) {
                    SearchResult searchResult = new SearchResult();
                    searchResult.setType(1);
                    searchResult.setVideo(video);
                    searchResults.add(searchResult);
                }

                callback.onGetDataSuccess(searchResults, what, object.getInt("total_news"), object.getInt("total_video"));
            } catch (Exception err) {

            }
        } else {
            callback.onGetDataFailure("No response from Service.");
        }
    }

    @Override
    public void onRequestFailure(int what, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
        callback.onGetDataFailure(errorMessage);
    }

    @Override
    public void onRequestNotFound(int what) {
        ArrayList<SearchResult> data = new ArrayList<>();
        // An empty list with zero totals lets the presenter treat "nothing found" as an ordinary
        // success.
        callback.onGetDataSuccess(data, what, 0, 0);
    }
}
