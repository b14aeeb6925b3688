/*
 * Callbacks the inbox presenter drives: showData receives whole-list replacements, onNoData
 * signals empty results.
 */
package com.brirevio.telkomsel.de.feature.main.inbox.activity;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Notification;

import java.util.List;

public interface InboxView extends BaseView {

    void showData(List<Notification> data);
    void onNoData();
}
