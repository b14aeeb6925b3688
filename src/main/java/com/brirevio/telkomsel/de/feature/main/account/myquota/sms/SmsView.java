/*
 * Callbacks SmsPresenter uses on the SMS quota screen beyond the base fragment view: filling the
 * list and showing the advice-success dialog.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.sms;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.quota.Datum;

import java.util.List;

public interface SmsView extends BaseFragmentView {
    void showData(List<Datum> mList);

    void showSuccessAdviceDialog();
}
