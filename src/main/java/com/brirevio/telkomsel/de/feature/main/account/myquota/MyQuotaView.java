/*
 * Base view contract plus the video display hooks and the post-logout navigation callback
 * updateStatus.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public interface MyQuotaView extends BaseView {
    void showData(Video news);

    void showDataOthers(List<Video> vids);

    void updateStatus();
}
