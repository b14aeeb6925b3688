/*
 * Screen callbacks for the account fragment: a news list, the phone number and its lookup
 * progress, refreshed user data and the quota form.
 */
package com.brirevio.telkomsel.de.feature.main.account;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface AccountView extends BaseFragmentView {
    void showData(List<News> newses);
    void showNumber(String number);
    void startGetMsidsn();
    void stopGetMsidsn();

    void updateUserData();
    void showFormQuota();

}
