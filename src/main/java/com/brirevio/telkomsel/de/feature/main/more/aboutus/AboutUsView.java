/*
 * The contract the about-us presenter uses to hand its screen one video or a list of videos.
 */
package com.brirevio.telkomsel.de.feature.main.more.aboutus;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public interface AboutUsView extends BaseView {
    void showData(Video data);

    void showDataOthers(List<Video> data);
}
