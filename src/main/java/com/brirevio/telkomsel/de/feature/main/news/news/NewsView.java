/*
 * Contract the presenter uses to deliver news: showData passes the items with the request id that
 * fetched them and whether to animate, and onNoData reports an empty result.
 */
package com.brirevio.telkomsel.de.feature.main.news.news;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

/**
 * View Fragment
 */

public interface NewsView extends BaseFragmentView {

    void showData(List<News> list, int request_id, boolean animate);
    void onNoData();
}
