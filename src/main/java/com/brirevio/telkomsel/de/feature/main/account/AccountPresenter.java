package com.brirevio.telkomsel.de.feature.main.account;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.quota.Quota;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request codes route both callbacks: 202 fetches the MSISDN, 203 the profile and 204 the quota.
 * Any other code on failure shows the generic toast.
 */
public class AccountPresenter implements BaseFragmentPresenter {
    private AccountView mView;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    private Context context;
    int count = 0;
    /** Runs the quota retries; onDetach clears it, and answers that come later are ignored. */
    private Handler handler = new Handler();

    public UserData getUserData() {
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        return userData;
    }

    public AccountPresenter(AccountView mView) {
        this.mView = mView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        this.preferenceHelper = new PreferenceHelper(context);
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);

    }


    public void getMsisdn() {
        mView.startGetMsidsn();
        RequestManager.getMsisdn(new AccountCallback(this), 202);
    }


    /**
     * While attached, every branch ends in finishedTask, including codes that match no branch.
     */
    public void onGetDataSuccess(String result, int requestCode) {
        if (handler == null) return;
        Gson gson = new Gson();
        if (requestCode == 202) {
            // Keeps the third line of the response minus its "Result:" label. A response with
            // fewer than three lines throws here.
            String detail = result.split("\n")[2].replace("Result:", "");
            // The number is shown and stored in local form, e.g. " 628123" becomes "08123".
            mView.showNumber(detail.replace(" 62", "0").trim());
            preferenceHelper.putString(".MISISDN", detail.replace(" 62", "0").trim());
            mView.stopGetMsidsn();
        } else if (requestCode == 203) {
            Quota quota = null;
            String token = userData.getAuth_token();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JsonElement jsonElement = new JsonParser().parse(jsonObject.getString("data"));
                // The parsed profile replaces userData whole and has no quota of its own, so the
                // quota from request 204 is carried over.
                if (userData.getQuota() != null) {
                    quota = userData.getQuota();
                }
                UserData profile = gson.fromJson(jsonElement, UserData.class);
                if (profile != null) {
                    userData = profile;
                    userData.setQuota(quota);
                }
            } catch (Exception e) {

            }
            // The token is restored after parsing for the same reason. If parsing throws or the
            // data is null, the old userData is saved again unchanged.
            userData.setAuth_token(token);
            preferenceHelper.putObj(".USER_DATA", userData);
            mView.updateUserData();
        } else if (requestCode == 204) {
            String token = userData.getAuth_token();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JsonElement jsonElement = new JsonParser().parse(jsonObject.getString("data"));
                Quota quota = gson.fromJson(jsonElement, Quota.class);
                userData.setQuota(quota);
            } catch (Exception e) {
                // An answer whose quota cannot be read is handled as a failed request.
                onGetDataFailure(e.getMessage(), requestCode);
                return;
            }
            userData.setAuth_token(token);
            preferenceHelper.putObj(".USER_DATA", userData);
            mView.updateUserData();
            mView.showFormQuota();


        }
        mView.finishedTask();


    }


    /**
     * Quota failures retry with no limit. Five retries run 2 s apart, then one waits 30 s and
     * resets the count, and the cycle repeats until the fragment detaches.
     */
    public void onGetDataFailure(String detail, int requestCode) {
        if (handler == null) return;
        if (requestCode == 202) {
            mView.stopGetMsidsn();
        } else if (requestCode == 204) {
            if (count == 5) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuota();
                        count = 0;
                    }
                }, 30000);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getQuota();
                        count++;
                    }
                }, 2000);
            }

        } else {
            mView.infoToast("Mohon maaf, sedang terjadi gangguan. Silahkan coba beberapa saat lagi.");
        }

        // Any exception from the view or from logging is swallowed.
        try {
            mView.finishedTask();
            Log.i("data ", detail);
        } catch (Exception e) {

        }

    }

    /**
     * Needs userData to be set. The header list holds just the bearer token.
     */
    public void getQuota() {
        List<String> s = new ArrayList<>();
        s.add("Bearer " + userData.getAuth_token());
        RequestManager.getQuota(new AccountCallback(this), 204, s);
    }

    @Override
    public void onViewCreated(View view) {

    }


    @Override
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();

        // Profile and quota are refreshed only when user data is stored.
        if (userData != null) {
            getProfileDetail();
        }

        String number = preferenceHelper.getString(".MISISDN");

        // With no user data, a non-blank cached number is shown. Otherwise the number is
        // requested.
        if (userData == null) {
            if (number != null && !number.trim().isEmpty()) {
                mView.showNumber(number.replace(" 62", "0").trim());
            } else {
                getMsisdn();
            }
        }

    }

    /**
     * Both requests go out together with the same header list. Each success handler rewrites the
     * stored user data.
     */
    public void getProfileDetail() {
        if (userData == null) return;
        List<String> s = new ArrayList<>();
        s.add("Bearer " + userData.getAuth_token());
        RequestManager.getProfileDetail(new AccountCallback(this), 203, s);
        RequestManager.getQuota(new AccountCallback(this), 204, s);


    }

    /**
     * Drops the quota retries still waiting. Answers that arrive later are ignored, as the view
     * they would update is gone.
     */
    @Override
    public void onDetach() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
