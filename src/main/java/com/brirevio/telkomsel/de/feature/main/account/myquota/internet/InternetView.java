/*
 * Calls InternetPresenter makes on the internet tab fragment, beyond the shared BaseFragmentView
 * methods.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.internet;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.quota.Datum;

import java.util.List;

public interface InternetView extends BaseFragmentView {
    public void showSuccessAdviceDialog();
    void showData(List<Datum> listData);
}
