/*
 * Fetches one page of inbox notifications for a category and hands it to InboxView. getInbox sends
 * request 207 for "Promo" with only the page, and request 208 for other categories with a phone
 * number and the page. When no number is known from stored user data or the ".MISISDN" preference,
 * it first sends 202 to look one up. onRequestSuccess dispatches on these codes: 207 and 208 parse
 * JSON, update ".INBOX_SIZE" and call showData, while 202 stores the number and then asks for page
 * 1. onAttach must run before getInbox, since it sets preferenceHelper and userData.
 */
package com.brirevio.telkomsel.de.feature.main.inbox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InboxPresenter implements BaseFragmentPresenter, CallbackInterface {
    private Context context;
    private InboxView mView;
    private PreferenceHelper preferenceHelper;
    /**
     * Loaded once in onAttach from ".USER_DATA"; null when nothing is stored, which the fragment
     * checks.
     */
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }

    public InboxPresenter(InboxView mView) {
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
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();
    }

    /**
     * Set only in the non-Promo branch, the only path that can send the 202 lookup, so the 202
     * handler knows which category to fetch next.
     */
    String cat_name = "";
    public void getInbox(String cat_name, int page) {
        // Exact, case-sensitive match; any other name takes the phone-number branch.
        if (cat_name.equals("Promo")) {
            List<String> param = new ArrayList<>();
            param.add(""+page);
            RequestManager.getNotifPromo(this, 207, param);
        }

        else {

            this.cat_name = cat_name;

            String misisdn = "";
            // The stored user's number takes priority over the number cached from an earlier
            // lookup.
            if(userData != null){
                misisdn = userData.getPhoneNumber();
            }else{
                misisdn = preferenceHelper.getString(".MISISDN");
            }

            // The lookup does not carry the requested page; its handler always follows up with
            // page 1.
            if (misisdn == null || misisdn.isEmpty()) {
                RequestManager.getMsisdn(this, 202);
            } else {

                // Normalise the number to the 62 country prefix
                if (misisdn.substring(0, 1).equals("0")) {
                    // For example, 0812345 becomes 62812345 and 812345 becomes 62812345; any other
                    // first digit, such as in 62812345, is left as it is.
                    misisdn = "62" + misisdn.substring(1, misisdn.length());
                } else if (misisdn.substring(0, 1).equals("8")) {
                    misisdn = "62" + misisdn;
                }

                List<String> param = new ArrayList<>();
                param.add(misisdn);
                param.add(""+page);
                RequestManager.getNotifInformation(this, 208, param);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String response) {
        if (response != null) {
            Gson gson = new Gson();
            // Any JSON or parse failure, including a missing page_size, is caught and ends the task
            // without showData.
            if (requestCode == 207 || requestCode == 208) {
                try {
                    JSONObject json = new JSONObject(response);
                    // data_size feeds the .INBOX_SIZE counter: a 207 reply replaces the counter,
                    // and a 208 reply adds to it.
                    int data_size = json.getInt("data_size");
                    json.getInt("page_size");

                    if (requestCode == 207) {
                        preferenceHelper.putInt(".INBOX_SIZE", data_size);
                    } else if (requestCode == 208) {
                        preferenceHelper.putInt(".INBOX_SIZE", preferenceHelper.getInt(".INBOX_SIZE") + data_size);
                    }

                    // data_list holds a JSON array as a string, which Gson turns into Notification
                    // objects through the TypeToken.
                    List<Notification> notifications = gson.fromJson(json.getString("data_list"), new TypeToken<List<Notification>>() {
                    }.getType());
                    mView.showData(notifications);
                } catch (Exception e) {
                    mView.finishedTask();
                }
            } else if (requestCode == 202) {
                // The third line holds "Result:" followed by the number; a shorter reply or an
                // empty number ends the task without a request.
                String[] lines = response.split("\n");
                String misisdn = lines.length > 2 ? lines[2].replace("Result:", "").trim() : "";
                if (misisdn.isEmpty()) {
                    mView.finishedTask();
                    return;
                }
                // The raw number is cached before normalising, so later getInbox calls normalise
                // it again.
                preferenceHelper.putString(".MISISDN", misisdn);


                if (misisdn.substring(0, 1).equals("0")) {
                    misisdn = "62" + misisdn.substring(1, misisdn.length());
                } else if (misisdn.substring(0, 1).equals("8")) {
                    misisdn = "62" + misisdn;
                }



                // A category matching neither exact string sends no follow-up request.
                if (cat_name.equals("Promo")) {
                    List<String> param = new ArrayList<>();
                    param.add("1");
                    RequestManager.getNotifPromo(this, 207, param);
                } else if (cat_name.equals("Informasi")) {
                    List<String> param = new ArrayList<>();
                    param.add(misisdn);
                    param.add("1");
                    RequestManager.getNotifInformation(this, 208, param);
                }
            }
        }
    }


    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
        // Every failure ends the task, so the fragment hides its spinners and shows the list area.
        mView.finishedTask();
    }

    @Override
    public void onRequestNotFound(int requestCode) {
        mView.finishedTask();
    }


    @Override
    public void onDetach() {

    }

    @Override
    public void onViewCreated(View view) {

    }
}
