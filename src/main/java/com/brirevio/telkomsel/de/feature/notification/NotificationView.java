/*
 * View contract for the notification screen; the presenter calls updateStatus once logout has
 * erased the stored user.
 */
package com.brirevio.telkomsel.de.feature.notification;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public interface NotificationView extends BaseView {
    public void showData(Video video);
    public void showDataOthers(List<Video> videoList);
    public void updateStatus();
}
