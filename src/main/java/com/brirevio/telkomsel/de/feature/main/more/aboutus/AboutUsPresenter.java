/*
 * Stores the context from onCreate and asks the view to set itself up; the other lifecycle hooks
 * do nothing. Results given to the success methods go straight to showData and showDataOthers.
 * Failures are only logged, so the user sees nothing when an error happens.
 */
package com.brirevio.telkomsel.de.feature.main.more.aboutus;

import android.content.Context;
import android.util.Log;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

/**
 * Presenter for the static about screen. It requests nothing; the callbacks only pass results on
 * to the view.
 */
public class AboutUsPresenter implements BasePresenter {

    private AboutUsView view;
    private Context context;

    public AboutUsPresenter(AboutUsView view) {
        this.view = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Context context) {
        // Stored before initView runs, so getContext already returns it while the view sets itself
        // up.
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
     * requestCode is not read here; every result goes to showData.
     */
    public void onGetDataSuccess(Video data, int requestCode) {
        view.showData(data);
    }

    public void onGetDataSuccessOthers(List<Video> data, int requestCode) {
        view.showDataOthers(data);
    }

    public void onGetDataFailure(String message) {
        Log.i("data ", "" + message);
    }
}
