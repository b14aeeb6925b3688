/*
 * Contract the presenter uses to push the fetched transaction list to the screen.
 */
package com.brirevio.telkomsel.de.feature.main.account.history;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Notification;

import java.util.List;

public interface HistoryView extends BaseView {
    void showData(List<Notification> list);
}
