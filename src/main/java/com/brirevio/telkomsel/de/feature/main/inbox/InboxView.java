/*
 * Contract through which the presenter hands the fragment a page of notifications or reports none.
 */
package com.brirevio.telkomsel.de.feature.main.inbox;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.Notification;

import java.util.List;

public interface InboxView extends BaseFragmentView {

    void showData(List<Notification> data);

    void onNoData();
}
