/*
 * Presenter for the article screen. It keeps the Context from onAttach, runs the view's initView
 * and then initListener from onCreateView, and requests the category list with request id 401. A
 * successful result goes straight to showData. Any failure shows a fixed toast message instead of
 * the server's error text.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.content.Context;
import android.view.View;

import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.List;

public class NewsHolderPresenter implements BaseFragmentPresenter {

    private NewsHolderView mView;
    private Context context;

    public NewsHolderPresenter(NewsHolderView view) {
        this.mView = view;
    }

    @Override
    public Context getContext() {
        // Stays null until onAttach has run.
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onViewCreated(View v) {
    }

    public void getCategories() {
        RequestManager.getCategories(new NewsHolderCallback(this), 401);
    }

    @Override
    public void onCreateView(View v) {
        mView.initView(v);
        // initView runs before initListener, so views are looked up before listeners are attached
        // to them.
        mView.initListener();
    }

    public void onGetDataSuccess(int what, List<Category> data) {
        mView.showData(data);
    }

    public void onGetDataFailure(String errorMessage) {
        // The errorMessage argument is ignored, so every failure shows the same text.
        mView.infoToast("Tolong periksa koneksi internet kamu");
    }
}
