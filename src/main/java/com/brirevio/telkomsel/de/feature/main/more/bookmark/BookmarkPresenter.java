/*
 * Stores the context, makes the view run initView and then initListener, and passes any bookmark
 * list it receives on to showData.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

import android.content.Context;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.model.SearchResult;

import java.util.List;

/**
 * Presenter for BookmarkActivity. Bookmarks are stored on the device, so nothing is requested;
 * the activity reads them itself on every resume.
 */
public class BookmarkPresenter implements BasePresenter {

    private BookmarkView view;
    private Context context;

    public BookmarkPresenter(BookmarkView view) {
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

    /**
     * Only the list reaches the view; requestCode and the news and video totals are ignored.
     */
    public void onGetDataSuccess(List<SearchResult> data, int requestCode, int totalNews, int totalVideo) {
        view.showData(data);
    }

    public void onGetDataFailure(String message) {
        // The given message is not shown; the user always sees the same connection hint.
        view.infoToast("Tolong periksa koneksi internet kamu");
    }
}
