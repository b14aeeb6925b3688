package com.brirevio.telkomsel.de.feature.login;

import android.content.Context;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server to send a login code by SMS to the number the user gives.
 */
public class LoginPresenter implements BasePresenter {

    private LoginView view;
    private Context context;
    private String msisdn;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        view.initView();
        view.initListener();
    }

    /**
     * The number found by the detection (".MISISDN"), in local form, or null when the user chose
     * to type another number or none was found.
     */
    public String getDetectedMsisdn() {
        if (DataStorage.isEmpty_msidsn())
            return null;
        String detected = new PreferenceHelper(context).getString(".MISISDN");
        if (detected == null)
            return null;
        detected = normalize(detected);
        return detected.isEmpty() ? null : detected;
    }

    /**
     * Local form starting with "0": " 62812…", "+62812…", "62812…" and "812…" all give "0812…".
     * Anything but digits is dropped.
     */
    public static String normalize(String msisdn) {
        String digits = msisdn.replaceAll("[^0-9]", "");
        if (digits.startsWith("62"))
            digits = "0" + digits.substring(2);
        else if (digits.startsWith("8"))
            digits = "0" + digits;
        return digits;
    }

    /**
     * Request code 301 routes the reply back here.
     */
    public void getOtp(String number) {
        msisdn = normalize(number);
        view.startTask();
        List<String> data = new ArrayList<>();
        data.add(msisdn);
        RequestManager.getOtp(new LoginCallback(this), 301, data);
    }

    public void onGetDataSuccess(String response, int requestCode) {
        view.finishedTask();
        if (requestCode == 301)
            view.successTask(msisdn);
    }

    public void onGetDataFailure(String message) {
        view.finishedTask();
        view.showFailure(message);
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

    @Override
    public Context getContext() {
        return context;
    }
}
