/*
 * Callbacks the presenter uses to deliver a fetched article, the related articles, or a failure.
 */
package com.brirevio.telkomsel.de.feature.main.news.detail;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface DetailNewsView extends BaseView {

    void showData(News data);
    void showDataOthers(List<News> data);
    void noDataOthers();

}
