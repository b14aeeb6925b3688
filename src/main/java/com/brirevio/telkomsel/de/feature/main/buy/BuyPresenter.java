package com.brirevio.telkomsel.de.feature.main.buy;

import android.content.Context;
import android.view.View;

import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;

/**
 * Presenter for the buy screens. It only drives the view setup: BuyFragmentTwo works through its
 * WebView and BuyFragment through the login state, so no request is made.
 */
public class BuyPresenter implements BaseFragmentPresenter {

    private BuyView mView;
    private Context context;

    public BuyPresenter(BuyView mView) {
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
     * initView builds the views (and the WebView) that initListener then wires, so the order
     * matters.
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
