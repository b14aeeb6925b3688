/*
 * Calls the presenter makes on the voice tab fragment, in addition to the shared BaseFragmentView
 * ones.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.call;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.quota.Datum;

import java.util.List;

public interface CallView extends BaseFragmentView {
    public void showSuccessAdviceDialog();
    void showData(List<Datum> listData);
}
