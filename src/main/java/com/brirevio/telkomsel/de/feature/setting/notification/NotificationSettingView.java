/*
 * Callbacks the notification presenter drives on its screen; updateStatus is called once the
 * stored user is cleared.
 */
package com.brirevio.telkomsel.de.feature.setting.notification;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public interface NotificationSettingView extends BaseView {
    void showData(Video video);
    void showDataOthers(List<Video> data);
    void updateStatus();
}
