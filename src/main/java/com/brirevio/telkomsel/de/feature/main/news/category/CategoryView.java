/*
 * Callbacks the category presenter uses to deliver list, slider and chosen-row news, or to report
 * an empty result.
 */
package com.brirevio.telkomsel.de.feature.main.news.category;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface CategoryView extends BaseFragmentView {
    void showData(List<News> data);
    void showDataSlider(List<News> data);
    void showDataChoosen(List<News> data);
    void onNoData();
}
