/*
 * Runs the main screen's presenter logic. On creation it loads the saved user from preferences,
 * has the view set itself up, then asks the server for the current version. Requests go through
 * RequestManager with a MainCallback wrapping this presenter and a request code. The public
 * handlers below take the responses: promo data goes straight to the view, and a newer version
 * code may trigger an update prompt. Logout sends the device ID and auth token, and
 * logoutClearData wipes the stored user and tells the view.
 */
package com.brirevio.telkomsel.de.feature.main;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.ApiInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements BasePresenter {

    private MainView view;
    private Context context;

    private PreferenceHelper preferenceHelper;
    /**
     * The user read from preferences in onCreate; it is set to null again by logoutClearData.
     */
    private UserData userData;
    public UserData getUserData() {
        return userData;
    }

    public MainPresenter(MainView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // The same key is overwritten by logoutClearData, so a logged-out user is not reloaded
        // here on the next creation.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        view.initView();
        view.initListener();

        checkVersion();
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

    public ApiInterface apiService;

    @Override
    public Context getContext() {
        return context;
    }

    public void logoutFromApi() {
        List<String> params = new ArrayList<>();
        params.add(DeviceHelper.getDeviceID());
        // Needs a logged-in user: calling this after logoutClearData has nulled userData throws a
        // NullPointerException.
        params.add(userData.getAuth_token());

        // Puts the view into its busy state; logoutClearData is the method here that calls
        // finishedTask to end it.
        view.startTask();
        RequestManager.logout(new MainCallback(this), 207, params);
    }


    public void logoutClearData() {
        userData = null;
        // Stores null under the key onCreate reads, so the cleared login is not restored from
        // preferences.
        preferenceHelper.putObj(".USER_DATA", null);
        view.updateStatus();
        view.finishedTask();
    }

    public void checkVersion() {
        // Called from onCreate, so the version check runs on each creation of the presenter.
        RequestManager.getVersion(new MainCallback(this), 403);
    }

    public void getPromo() {
        ArrayList<String> params = new ArrayList<>();

        RequestManager.getPromo(new MainCallback(this), 203, params);
    }

    public void onGetPromoSucces(String image, String url) {
        view.showPromo(image, url);
    }

    /**
     * Compares the installed version code with the server's. For example, installed 12 and server
     * "13" prompts, while "12" does nothing. A non-numeric code or a missing package is swallowed
     * by the catch, and no prompt appears.
     */
    public void onGetDataSuccessVersion(String versionCode, String versionName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(ApplicationHelper.getPackageName(), 0);
            int recVersion = Integer.parseInt(versionCode);
            if (info.versionCode < recVersion) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(this.context);
                // Show the update popup at most once per day
                if (preferenceHelper.getString(".LAST_POPUP_UPDATE") != null
                        && preferenceHelper.getString(".LAST_POPUP_UPDATE").equalsIgnoreCase(DateFormaterHelper.getDateTimeToday())) {
                    return;
                }
                // Today's date is saved before the prompt, so a second response on the same day
                // returns at the check above.
                preferenceHelper.putString(".LAST_POPUP_UPDATE", DateFormaterHelper.getDateTimeToday());
                view.updateApp(versionName);
            }
        } catch (Exception e) {
        }
    }

    public void onGetDataFailure(String message) {

    }
}
