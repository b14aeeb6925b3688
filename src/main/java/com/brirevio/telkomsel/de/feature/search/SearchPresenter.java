/*
 * Presenter that starts search requests and relays their outcome to the view. onCreate must run
 * first: it stores the context that tracking needs, then has the view build its views and then its
 * listeners. Each search logs an analytics event, then sends the keyword, page and page size
 * through RequestManager with a new SearchCallback. That callback then calls onGetDataSuccess or
 * onGetDataFailure.
 */
package com.brirevio.telkomsel.de.feature.search;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchPresenter implements BasePresenter {

    private SearchActView view;
    private Context context;

    private FirebaseAnalytics mFirebaseAnalytics;

    public SearchPresenter(SearchActView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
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

    @Override
    public void onCreate(Context context) {
        this.context = context;
        view.initView();
        view.initListener();
    }

    public void search(String key, int page, int page_size) {

        // Tracking uses the context set in onCreate, so search must not be called before it.
        initTracking(key);

        // Request arguments are positional strings: keyword, page, then page size.
        List<String> lsRequest = new ArrayList<>();
        lsRequest.add(key);
        lsRequest.add(page + "");
        lsRequest.add(page_size + "");
        RequestManager.getSearch(new SearchCallback(this), 701, lsRequest);
    }

    private void initTracking(String key) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("search_keyword", key);
        bundle.putString("timestamp", (new Date()).toString());
        mFirebaseAnalytics.logEvent("Search", bundle);
    }


    //callback gets news data
    public void onGetDataSuccess(List<SearchResult> datas, int requestCode, int countNews, int countVideo) {
        view.showData(datas, countNews, countVideo);
    }

    //callback from search news
    public void onGetDataFailure(String message) {
        // The message is ignored, and the user always sees the same fixed toast.
        view.infoToast("Tolong periksa koneksi internet kamu");
    }

}
