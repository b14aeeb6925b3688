package com.brirevio.telkomsel.de.feature.main.more;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for MoreFragment: holds the stored user and logs out. The logout request uses request
 * code 207, like the settings screen.
 */
public class MorePresenter implements BaseFragmentPresenter, CallbackInterface {

    private MoreView mView;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private UserData userData;

    public MorePresenter(MoreView view) {
        this.mView = view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // null when nobody is logged in; the fragment shows "Login" then.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onCreateView(View view) {
        // initListener sets listeners on the views initView finds, so the order matters.
        mView.initView(view);
        mView.initListener();
    }

    @Override
    public void onViewCreated(View view) {
    }

    /**
     * Reads the stored user again, so a login or logout made on another screen is seen.
     */
    public UserData getUserData() {
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        return userData;
    }

    /**
     * Tells the server and clears the stored user at once: MoreFragment refreshes its labels right
     * after this call, so the local state must already be logged out. The server's answer changes
     * nothing more.
     */
    public void logout() {
        List<String> postData = new ArrayList<>();
        postData.add(DeviceHelper.getDeviceID());
        postData.add(userData.getAuth_token());
        RequestManager.logout(this, 207, postData);

        userData = null;
        preferenceHelper.putObj(".USER_DATA", null);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType,
                                 String errorCode, String errorMessage) {
    }

    @Override
    public void onRequestNotFound(int requestCode) {
    }
}
