/*
 * View contract for the best-deal screen, adding one callback that receives a list of News items.
 */
package com.brirevio.telkomsel.de.feature.main.bestdeal;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface BestDealView extends BaseFragmentView {

    void showData(List<News> data);
}
