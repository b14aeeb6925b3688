/*
 * Connects the detail screen to the network layer. onCreate stores the context and triggers the
 * view's setup. getDetailArticle (code 101) and getRelatedNews (code 102) each send the article
 * keyword through a new DetailNewsCallback, whose results come back here and are passed to the
 * view. initTracking logs an Answers content-view event for the shown article.
 */
package com.brirevio.telkomsel.de.feature.main.news.detail;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailNewsPresenter implements BasePresenter {
    private DetailNewsView view;
    private Context context;

    public DetailNewsPresenter(DetailNewsView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;

        view.initView();
        view.initListener();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    public void initTracking(News news){
        String category_id = "";
        String category_name = "UNCATEGORIZED";
        // The nested try blocks keep the defaults when categories are missing or unreadable: the
        // id stays "" and the name stays "UNCATEGORIZED". If the slug is read but the name fails,
        // only the name keeps its default.
        try {
            if (news.getCategories().size() > 0) {
                category_id = news.getCategories().get(0).getSlug();
                try {
                    category_name = news.getCategories().get(0).getName();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        Bundle bundle = new Bundle();
        // Concatenating with "" turns the id into a string, so a null id becomes "null".
        bundle.putString("news_id", "" + news.getId());
        bundle.putString("news_title", news.getTitle());
        bundle.putString("category_id", category_id);
        bundle.putString("category_name", category_name);
        bundle.putString("timestamp", new Date().toString());

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(news.getTitle())
                .putContentType("Article Detail")
                .putContentId(""+news.getId()));
    }

    public void getDetailArticle(News news) {
        List<String> param = new ArrayList<>();
        // A null keyword is sent as the string "null" because of the concatenation with "".
        param.add(""+news.getKeyword());
        RequestManager.getDetailArticle(new DetailNewsCallback(this), 101, param);
    }

    public void getRelatedNews(News news) {
        List<String> param = new ArrayList<>();
        param.add(""+news.getKeyword());
        RequestManager.getRelatedNews(new DetailNewsCallback(this), 102, param);
    }

    public void onGetDataSuccess(News data, int requestCode){
        view.showData(data);
    }

    public void onGetDataSuccessOthers(List<News> data, int requestCode){
        view.showDataOthers(data);
    }

    /**
     * Every failure, including a failed detail fetch, only ends the related-list loading on the
     * view.
     */
    public void onGetDataFailure(String error){
        view.noDataOthers();
    }
}
