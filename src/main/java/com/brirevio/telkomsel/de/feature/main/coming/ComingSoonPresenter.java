/*
 * Holds the context and view for the advice screen, sends the advice request, and turns the
 * callback's result back into view calls. onCreateView drives the fragment's view setup.
 * saveAdvice pairs with onGetDataSuccess and onGetDataFailure, which ComingSoonCallback invokes.
 */
package com.brirevio.telkomsel.de.feature.main.coming;

import android.content.Context;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class ComingSoonPresenter implements BaseFragmentPresenter {

    private ComingSoonView mView;
    private Context context;

    public ComingSoonPresenter(ComingSoonView mView) {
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

    @Override
    public void onCreateView(View view) {
        // initView must run first because initListener attaches to the button that initView finds.
        mView.initView(view);
        mView.initListener();
    }

    @Override
    public void onDetach() {

    }

    /**
     * msisdn carries the phone number from the form. startTask runs before the request so loading
     * shows first, and both success and failure then call finishedTask. The advice is also logged
     * to Answers as the content name.
     */
    public void saveAdvice(String msisdn, String advice){
        mView.startTask();
        // The request is built from this list, ordered phone number first and advice second.
        List<String> data = new ArrayList<>();
        data.add(msisdn);
        data.add(advice);
        RequestManager.saveAdvice(new ComingSoonCallback(this), 202, data);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(advice)
                .putContentType("Feedback")
                .putContentId(msisdn));
    }

    public void onGetDataSuccess() {
        mView.finishedTask();
        mView.showSuccessAdviceDialog();
    }

    public void onGetDataFailure(String message) {
        // Always shows the same fixed toast, whatever message the callback passed.
        mView.finishedTask();
        mView.infoToast("Mohon maaf, sedang terjadi gangguan.");
    }
}
