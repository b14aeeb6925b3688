/*
 * Feeds the internet quota tab from the user record kept in preferences. onAttach must come first,
 * because it creates the PreferenceHelper and loads userData, which onCreateView and the
 * fragment's initView read through getUserData. onCreateView sets up the view and then shows the
 * data entries, while saveAdvice logs an event and reports success straight away.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.internet;

import android.content.Context;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;

public class InternetPresenter implements BaseFragmentPresenter {
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private InternetView mView;

    public UserData getUserData() {
        return userData;
    }

    public InternetPresenter(InternetView mView) {
        this.mView = mView;
    }

    private Context context;
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        this.preferenceHelper = new PreferenceHelper(context);
        // Loads the UserData saved under the ".USER_DATA" key; this presenter reads it only here,
        // once per attach.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
    }

    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onCreateView(View view) {
        // initView must come before showData, because it attaches the adapter that showData fills,
        // and initListener sets the row click listener before any rows exist.
        mView.initView(view);
        mView.initListener();

        // The list is filled only when the quota and its data entries are non-null.
        if(userData.getQuota() != null && userData.getQuota().getData() != null)
            mView.showData(userData.getQuota().getData());
    }

    public void saveAdvice(String idService, String serviceName){
        mView.startTask();
        // Records a content view event with serviceName, type "Feedback" and idService, then calls
        // onGetDataSuccess directly, so finishedTask follows startTask with no request in between.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(serviceName)
                .putContentType("Feedback")
                .putContentId(idService));
        onGetDataSuccess();
    }

    public void onGetDataSuccess(){
        mView.finishedTask();
        mView.showSuccessAdviceDialog();
    }

    public void onGetDataFailure(String errorMessage){
        // Ends the task and shows a fixed toast message.
        mView.finishedTask();
        mView.infoToast("Mohon maaf, sedang terjadi gangguan.");
    }

    @Override
    public void onDetach() {
    }

}
