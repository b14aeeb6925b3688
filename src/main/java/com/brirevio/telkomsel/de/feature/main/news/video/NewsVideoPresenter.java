package com.brirevio.telkomsel.de.feature.main.news.video;

import android.support.annotation.Nullable;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of DetailVideoActivity. Request 101 fetches the item by its keyword (a screen opened
 * from a link has nothing else), request 102 the related items.
 */
public class NewsVideoPresenter implements CallbackInterface {

    private static final int REQUEST_DETAIL = 101;
    private static final int REQUEST_RELATED = 102;

    private NewsVideoView view;
    private News news;

    public NewsVideoPresenter(NewsVideoView view) {
        this.view = view;
    }

    public void attachView(NewsVideoView view) {
        this.view = view;
        // setListeners uses the views initViews looks up.
        view.initViews();
        view.setListeners();
    }

    /**
     * An item that came with its content (a title) is shown as it is; a keyword-only item, as
     * built from a link, is fetched first.
     */
    public void loadNews(News news) {
        if (news.getTitle() != null) {
            view.showNews(news);
            return;
        }
        List<String> params = new ArrayList<>();
        params.add("video");
        params.add("" + news.getKeyword());
        RequestManager.getDetailVideo(this, REQUEST_DETAIL, params);
    }

    /**
     * Asks for the items related to this one, in its first category when it has one. No banner
     * source exists on the server, so showBanner is not called from here.
     */
    public void loadExtras(News news) {
        String category = "";
        try {
            if (news.getCategories() != null && news.getCategories().size() > 0) {
                category = news.getCategories().get(0).getSlug();
            }
        } catch (Exception e) {
        }

        List<String> params = new ArrayList<>();
        params.add("video");
        params.add(category == null ? "" : category);
        params.add("" + news.getKeyword());
        RequestManager.getRelatedVideo(this, REQUEST_RELATED, params);
    }

    /**
     * Logs the view of the item, as DetailNewsPresenter does for articles.
     */
    public void onNewsLoaded(News news) {
        this.news = news;
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(news.getTitle())
                .putContentType("Video Detail")
                .putContentId("" + news.getId()));
    }

    /**
     * Logs that the banner of this item was opened.
     */
    public void onBannerClicked() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(news.getTitle())
                .putContentType("Video Banner")
                .putContentId("" + news.getId()));
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response == null) {
            view.hideLoading();
            return;
        }
        Gson gson = new Gson();
        if (requestCode == REQUEST_DETAIL) {
            view.showNews(gson.fromJson(response, News.class));
        } else {
            List<News> data = gson.fromJson(response, new TypeToken<List<News>>() {}.getType());
            view.showOthers(data);
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType,
                                 String errorCode, String errorMessage) {
        view.hideLoading();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        view.hideLoading();
    }
}
