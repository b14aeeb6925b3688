package com.brirevio.telkomsel.de.feature.feedback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the feedback form to the advice endpoint (request code 202). The stored user, when there is
 * one, gives the phone number; otherwise the number typed on the form is used.
 */
public class FeedbackPresenter implements CallbackInterface {
    private FeedbackView view;
    private PreferenceHelper preferenceHelper;
    private UserData user;

    public FeedbackPresenter(Context context) {
        this.preferenceHelper = new PreferenceHelper(context);
    }

    /**
     * Loads the stored user before the views are set up, because initViews asks getUser whether
     * the phone field is needed.
     */
    public void attachView(FeedbackView view) {
        this.view = view;
        user = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initViews();
        view.setListeners();
    }

    /**
     * Null when no user is logged in.
     */
    public UserData getUser() {
        return user;
    }

    /**
     * The endpoint takes only msisdn and text, so the rating goes at the head of the text, e.g.
     * "[4/5] Aplikasinya bagus".
     */
    public void sendFeedback(String phone, String feedback, int rating) {
        String msisdn = user != null ? user.getPhoneNumber() : phone;
        String text = "[" + rating + "/5] " + feedback;
        view.startTask();
        List<String> data = new ArrayList<>();
        data.add(msisdn);
        data.add(text);
        RequestManager.saveAdvice(this, 202, data);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(text)
                .putContentType("Feedback")
                .putContentId(msisdn));
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        view.finishedTask();
        if (response != null) {
            view.showSuccessDialog();
        } else {
            view.showError("Mohon maaf, sedang terjadi gangguan.");
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType requestFailureType, String title, String message) {
        Log.i("data ", String.valueOf(message));
        view.finishedTask();
        view.showError("Mohon maaf, sedang terjadi gangguan.");
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        view.finishedTask();
        view.showError("Mohon maaf, sedang terjadi gangguan.");
    }
}
