/*
 * Fragment view contract whose implementer receives the list of categories to display through
 * showData.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.Category;

import java.util.List;

public interface NewsHolderView extends BaseFragmentView {
    void showData(List<Category> items);

}
