/*
 * Callbacks the settings presenter drives on its screen; updateStatus follows a cleared user.
 */
package com.brirevio.telkomsel.de.feature.setting;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public interface SettingView extends BaseView {
    void showData(Video video);
    void showDataOthers(List<Video> data);
    void updateStatus();
}
