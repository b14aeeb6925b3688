/*
 * View contract for the buy screen, adding a news-list callback to the base fragment view.
 */
package com.brirevio.telkomsel.de.feature.main.buy;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

/**
 * Buy Fragment View
 */

public interface BuyView extends BaseFragmentView{
    void showData(List<News> models);
}
