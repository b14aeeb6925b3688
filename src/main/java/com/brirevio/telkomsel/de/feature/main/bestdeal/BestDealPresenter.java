package com.brirevio.telkomsel.de.feature.main.bestdeal;

import android.content.Context;
import android.view.View;

import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;

/**
 * Presenter for the best-deal screen. It only drives the view setup: the slider content is built
 * by the fragment itself, so no request is made.
 */
public class BestDealPresenter implements BaseFragmentPresenter {

    private BestDealView mView;
    private Context context;

    public BestDealPresenter(BestDealView mView) {
        this.mView = mView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onViewCreated(View view) {

    }

    /**
     * initView creates the pager that initListener then uses, so the order matters.
     */
    @Override
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();
    }

    @Override
    public void onDetach() {

    }
}
