/*
 * Callback TopupBalancePresenter uses to hand the fetched top-up list to its screen.
 */
package com.brirevio.telkomsel.de.feature.main.account.topup;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.topup.TopupInfo;

import java.util.List;

public interface TopupBalanceView extends BaseView {
    void showData(List<TopupInfo> mList);
}
