package com.brirevio.telkomsel.de.feature.main.news.video;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.Banner;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

/**
 * Screen contract of DetailVideoActivity. The presenter's attachView runs initViews and then
 * setListeners.
 */
public interface NewsVideoView extends BaseView {

    void initViews();

    void setListeners();

    /** The item itself, as given or as fetched by its keyword. */
    void showNews(News news);

    /** Related items; an empty list leaves the section hidden. */
    void showOthers(List<News> results);

    void showBanner(Banner banner);

    /** Ends the loading indicator of the related section when nothing comes. */
    void hideLoading();
}
