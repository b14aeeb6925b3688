/*
 * Drives the SMS quota fragment from the user data cached under the ".USER_DATA" preference key.
 * onAttach must run first, because onCreateView reads userData to pass the SMS entries to showData
 * after initView and initListener. saveAdvice logs a "Feedback" content-view event to Crashlytics
 * Answers and then reports success immediately.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.sms;

import android.content.Context;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;

public class SmsPresenter implements BaseFragmentPresenter{
    private Context context;
    private SmsView mView;
    private PreferenceHelper preferenceHelper;
    private UserData userData;

    /**
     * Set by onAttach; SmsFragment.initView reads the quota totals through this.
     */
    public UserData getUserData() {
        return userData;
    }
    public SmsPresenter(SmsView mView) {
        this.mView = mView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
    }

    @Override
    public void onViewCreated(View view) {

    }

    /**
     * initView and initListener run before showData, so the list and adapter are wired when the
     * entries arrive. Nothing is shown when the quota or its SMS list is null.
     */
    @Override
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();
        if(userData.getQuota()!=null && userData.getQuota().getSms()!=null)
            mView.showData(userData.getQuota().getSms());
    }

    /**
     * No request is made: after logging the code and description as an Answers ContentViewEvent,
     * onGetDataSuccess runs at once, so startTask is followed by finishedTask in the same call.
     */
    public void saveAdvice(String adviceCode, String adviceDesc) {
        mView.startTask();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(adviceDesc)
                .putContentType("Feedback")
                .putContentId(adviceCode));
        onGetDataSuccess();
    }

    public void onGetDataSuccess() {
        mView.finishedTask();
        mView.showSuccessAdviceDialog();
    }

    /**
     * detail is not shown; the view gets a fixed apology toast after its task is finished.
     */
    public void onGetDataFailure(String detail) {
        mView.finishedTask();
        mView.infoToast("Mohon maaf, sedang terjadi gangguan.");
    }

    @Override
    public void onDetach() {

    }
}
